// Stand-in for the third-party web engine's hit test result: the engine is not rebuilt, so it wraps the system one.
package app.webview2;

import android.webkit.WebView;

public final class HitTestWrapper {
    public final WebView.HitTestResult result;

    public HitTestWrapper(WebView.HitTestResult result) {
        this.result = result;
    }
}
