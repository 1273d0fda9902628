// Stand-in for the support library's view compat (animation posting): the served library can't fit the renamed class.
package views;

import android.view.View;

public final class ViewPoster {

    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }
}
