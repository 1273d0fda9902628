// Stand-in for the support library's component activity (j_2): the served library can't fit the obfuscated name.
package androidx.activity;

import android.app.Activity;

public final class j_2 extends Activity {

    public static void i(j_2 a) {
        a.onBackPressed();
    }
}
