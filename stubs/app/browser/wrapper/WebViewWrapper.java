// Stand-in for the third-party web engine's web view holder: the engine is not rebuilt, so it delegates to a system WebView.
package app.browser.wrapper;

import android.content.Context;
import android.webkit.WebView;

public final class WebViewWrapper {
    public boolean customCore = false;
    public final WebView systemWebView;

    public WebViewWrapper(Context context) {
        this.systemWebView = new WebView(context);
    }

    public boolean canGoBack() {
        return systemWebView.canGoBack();
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void destroy() {
        systemWebView.destroy();
    }
}
