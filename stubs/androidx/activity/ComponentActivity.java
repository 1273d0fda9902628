// Stand-in for the support library's component activity: the served library can't be had here.
package androidx.activity;

import android.app.Activity;

public final class ComponentActivity extends Activity {

    /**
     * Calls Activity.onBackPressed directly, unlike the real ComponentActivity, which routes back
     * presses through its OnBackPressedDispatcher.
     */
    public static void dispatchBackPressed(ComponentActivity activity) {
        activity.onBackPressed();
    }
}
