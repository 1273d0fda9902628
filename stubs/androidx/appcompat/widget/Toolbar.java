// Stand-in for the support library's toolbar: the served library can't be had here.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public final class Toolbar extends FrameLayout {
    public ActionMenuView menuView;

    public Toolbar(Context context) {
        super(context);
        // Made up front here; androidx's Toolbar creates its menu view only when it first needs
        // one.
        menuView = new ActionMenuView(context);
        addView(menuView);
    }
}
