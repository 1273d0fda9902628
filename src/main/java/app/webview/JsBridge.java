/*
 * Exposes four methods to page JavaScript through @JavascriptInterface, and each one only calls
 * getX5WebViewExtension on the controller's web view, so every button callback behaves the same.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.browser.WebActivity;

public final class JsBridge {
    public final WebActivity controller;

    public JsBridge(WebActivity webViewActivity) {
        this.controller = webViewActivity;
    }

    @JavascriptInterface
    public void onCustomButtonClicked() {
        // WebView invokes bridge methods on a background thread, not on the UI thread.
        this.controller.webView.getX5WebViewExtension();
    }

    @JavascriptInterface
    public void onLiteWndButtonClicked() {
        this.controller.webView.getX5WebViewExtension();
    }

    @JavascriptInterface
    public void onPageVideoClicked() {
        this.controller.webView.getX5WebViewExtension();
    }

    @JavascriptInterface
    public void onX5ButtonClicked() {
        this.controller.webView.getX5WebViewExtension();
    }
}
