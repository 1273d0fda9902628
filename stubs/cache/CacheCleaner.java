// Stand-in for the third-party web engine's cache cleaner: no engine cache exists here, so it does nothing.
package cache;

import android.content.Context;

public final class CacheCleaner {

    public static void clear(Context context, int handle, boolean enabled) {
    }
}
