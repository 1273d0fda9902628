// Stand-in for the support library's drop-down list view: the served library can't fit the renamed class.
package ui;

import android.content.Context;
import android.widget.ListView;

public final class PopupListView extends ListView {
    public Runnable hoverRunnable;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
