// Stand-in for the support library's list scroll compat: the served library can't fit the renamed class.
package scroll;

import android.widget.ListView;

public final class ListScroll {

    public static void scrollBy(ListView list, int y) {
        list.scrollListBy(y);
    }
}
