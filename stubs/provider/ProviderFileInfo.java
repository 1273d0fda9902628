// Stand-in for the support library's provider file info: the served library can't fit the renamed class.
package provider;

import android.net.Uri;

public final class ProviderFileInfo {
    public final Uri uri;
    public final int type;
    public final int size;
    public final boolean permission;
    public final int pos;

    public ProviderFileInfo(Uri uri, int type, int size, boolean permission, int pos) {
        this.uri = uri;
        this.type = type;
        this.size = size;
        this.permission = permission;
        this.pos = pos;
    }
}
