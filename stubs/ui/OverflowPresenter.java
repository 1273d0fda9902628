// Stand-in for the support library's overflow menu presenter: the served library can't fit the renamed class.
package ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

public final class OverflowPresenter {
    public final PopupMenu popup;

    public OverflowPresenter(Context context, View anchor) {
        this.popup = new PopupMenu(context, anchor);
    }

    public boolean showOverflow() {
        popup.show();
        return true;
    }
}
