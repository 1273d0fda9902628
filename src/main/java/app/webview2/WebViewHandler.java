/*
 * Main-thread handler for the browser screen. Message 0 copies the page address into the search
 * field unless the user is typing there. Message 1 finds the web view and makes it the activity's
 * current view, enables JavaScript and DOM storage, attaches the page, chrome, download and
 * long-press handlers and a JavaScript bridge, and then shows the site unless a welcome screen is
 * set.
 */
package app.webview2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import c1vj.rv2s.R;

import app.browser.WebActivity;
import app.browser.wrapper.SystemWebViewWrapper;
import app.ui.WebViewLongClickListener;
import app.util.AppConfig;
import app.webview.DownloadStartListener;
import app.webview.FileChooserHandler;
import app.webview.JsBridge;
import app.webview.PageWebViewClient;
import page.ProgressClient;

public final class WebViewHandler extends Handler {
    public final WebActivity owner;

    public WebViewHandler(WebActivity owner) {
        // Bound to the main looper, so messages are handled on the UI thread whichever thread
        // sends them.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        WebActivity owner = this.owner;
        switch (msg.what) {
            case 0:
                // Skipped while the field has focus, so an edit in progress is not overwritten.
                if (!owner.searchText.hasFocus()) {
                    owner.searchText.setText(owner.webView.getUrl());
                }
                break;
            case 1: {
                // With pull-to-refresh on, the web view is the first child of the refresh frame;
                // otherwise it is looked up directly by its id.
                SystemWebViewWrapper webView = AppConfig.pullToRefresh
                        ? (SystemWebViewWrapper) ((ViewGroup) owner.findViewById(R.id.fragment_rotate_header_with_text_view_frame1)).getChildAt(0)
                        : (SystemWebViewWrapper) owner.findViewById(R.id.webview11);
                owner.webView = webView;
                owner.currentView = webView;
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                webView.setWebViewClient(new PageWebViewClient(0, owner));
                webView.setWebChromeClient(new ProgressClient(new FileChooserHandler(owner)));
                webView.setDownloadListener(new DownloadStartListener(owner));
                webView.setOnLongClickListener(new WebViewLongClickListener(owner, webView, 1));
                // Page scripts can call JsBridge methods through the global name bridge.
                webView.addJavascriptInterface(new JsBridge(owner), "bridge");
                owner.setupProgressBar();
                if (!AppConfig.showWelcome) {
                    owner.showWebsite();
                }
            }
            break;
        }
    }
}
