// Stand-in for the support library's view compat state table: the served library can't fit the renamed class.
package views;

import java.util.WeakHashMap;

public final class ViewState {
    public static final WeakHashMap registry = new WeakHashMap();
}
