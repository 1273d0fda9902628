// Stand-in for the third-party web engine's system web view: the engine is not rebuilt, so this is a plain WebView without its core.
package app.browser.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public final class SystemWebViewWrapper extends WebView {

    public SystemWebViewWrapper(Context context) {
        super(context);
    }

    public SystemWebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getX5WebViewExtension() {
        return null;
    }
}
