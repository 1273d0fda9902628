// Stand-in for the third-party web engine's own web view: the engine is not rebuilt, so this is an empty frame.
package app.browser.chooser;

import android.content.Context;
import android.widget.FrameLayout;

public final class ChooserWebView extends FrameLayout {

    public ChooserWebView(Context context) {
        super(context);
    }
}
