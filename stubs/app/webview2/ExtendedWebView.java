// Stand-in for the third-party web engine's extended web view: the engine is not rebuilt, so it holds only its state.
package app.webview2;

import android.content.Context;
import android.widget.FrameLayout;

public final class ExtendedWebView extends FrameLayout {
    public boolean busy;
    public boolean enabled;
    public int handle;
    public final Context context;

    public ExtendedWebView(Context context) {
        super(context);
        this.context = context;
    }

    public static void release(ExtendedWebView v) {
        v.handle = 0;
    }

    public HitTestWrapper getHitTestResult() {
        return new HitTestWrapper(null);
    }
}
