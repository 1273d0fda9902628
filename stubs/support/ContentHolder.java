// Stand-in for the support library's view holder: the served library can't fit the renamed class.
package support;

import android.view.View;

public final class ContentHolder {
    public final View view;

    public ContentHolder(View view) {
        this.view = view;
    }
}
