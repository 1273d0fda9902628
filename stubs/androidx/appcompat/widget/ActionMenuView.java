// Stand-in for the support library's action menu view: the served library can't be had here.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import ui.OverflowPresenter;

/**
 * Extends LinearLayout directly; the real ActionMenuView extends LinearLayoutCompat.
 */
public final class ActionMenuView extends LinearLayout {
    public OverflowPresenter presenter;

    public ActionMenuView(Context context) {
        super(context);
        presenter = new OverflowPresenter(context, this);
    }
}
