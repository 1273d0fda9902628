/*
 * WebViewClient whose behaviour is chosen by type: type 0 expects a WebActivity target and any
 * other type a WebPageHolder, and each callback casts target to match, so the pair must agree. For
 * the activity, finished pages trigger delayed handler work, navigation button updates and
 * injected scripts, and AppConfig rules split links between in-app loading, external opening and
 * sharing. For a page holder, a finished load swaps the spinner for the web view and the search
 * field follows the page.
 */
package app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.StringDecoder;
import app.browser.WebActivity;
import app.browser.wrapper.SystemWebViewWrapper;
import app.page.WebPageHolder;
import app.util.AppConfig;

public final class PageWebViewClient extends WebViewClient {
    public final int type;
    public final Object target;

    public PageWebViewClient(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        switch (type) {
            default: {
                super.onLoadResource(webView, url);
            }
            break;
            case 1: {
                super.onLoadResource(webView, url);
            }
            break;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (type) {
            case 0: {
                super.onPageFinished(webView, url);
                WebActivity webActivity = (WebActivity) target;
                // Queues message 0 on the activity's handler to run five seconds after each page
                // finishes.
                webActivity.uiHandler.sendEmptyMessageDelayed(0, 5000);
                // Build.VERSION.SDK is the API level as a string, so the navigation buttons
                // refresh only from API 16 up.
                if (Integer.parseInt(Build.VERSION.SDK) >= 16)
                    webActivity.updateNavButtons();

                String extra = "";
                // A configured finish script runs first, then the default script unless
                // AppConfig.skipDefaultScript is set.
                if (!"".equals(AppConfig.finishScript))
                    webActivity.webView.evaluateJavascript(AppConfig.finishScript, null);

                if (!AppConfig.skipDefaultScript)
                    webActivity.webView.evaluateJavascript(StringDecoder.decode(""), null);

                String script = StringDecoder.decode("");
                if (AppConfig.scriptOptionEnabled)
                    extra = StringDecoder.decode("");
                // The last script is three decoded parts joined in order; the middle part is added
                // only when AppConfig.scriptOptionEnabled is true and is empty otherwise.
                webActivity.webView.evaluateJavascript(script + extra + StringDecoder.decode(""), null);
            }
            break;
            default: {
                WebPageHolder webPageHolder = (WebPageHolder) target;
                // The loading view gives way to the web view once the page has finished, and this
                // assumes the holder's webView is a SystemWebViewWrapper.
                webPageHolder.loadingView.setVisibility(View.GONE);
                ((SystemWebViewWrapper) webPageHolder.webView).setVisibility(View.VISIBLE);

                WebActivity webActivity = webPageHolder.webActivity;
                if (webActivity != null) {
                    // After loading, the search field shows the page title, where onPageStarted
                    // had put the URL; the activity may be null.
                    webActivity.setSearchUrl(webView.getTitle());
                }

                super.onPageFinished(webView, url);
            }
            break;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Only type 1 skips the framework call and writes the starting URL into the search field
        // instead; type 0 and other types use the default.
        switch (type) {
            default: {
                super.onPageStarted(webView, url, favicon);
            }
            break;
            case 1: {
                WebActivity webActivity = ((WebPageHolder) target).webActivity;
                if (webActivity != null) {
                    webActivity.setSearchUrl(url);
                }
            }
            break;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description,
                                      String failingUrl) {
        switch (type) {
            default: {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
            break;
            case 1: {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
            break;
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                         SslError error) {
        switch (type) {
            default: {
                super.onReceivedSslError(webView, handler, error);
            }
            break;
            // Type 1 cancels on any certificate error, so the page load stops rather than going
            // on.
            case 1: {
                handler.cancel();
            }
            break;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        switch (type) {
            default: {
                return super.shouldInterceptRequest(webView, url);
            }
            case 1: {
                return null;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        switch (type) {
            default: {
                return super.shouldOverrideUrlLoading(webView, request);
            }
            // Type 1 routes request-based callbacks into the string overload, so both entry points
            // share one decision.
            case 1: {
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (type) {
            case 0: {
                WebActivity webActivity = (WebActivity) target;
                // URLs the activity does not treat as its own scheme go to openExternalUri and are
                // kept out of the WebView.
                if (!WebActivity.isAppScheme(webActivity, url.toLowerCase())) {
                    WebActivity.openExternalUri(webActivity, url);
                    return true;
                }
                // An empty domain list means every app-scheme URL loads in the WebView.
                if (AppConfig.webViewDomains.equals("")) {
                    return false;
                }
                boolean contains = false;
                for (String webViewLoadBrowserDomain : AppConfig.webViewDomains.split(",")) {
                    if (url.toLowerCase().contains(webViewLoadBrowserDomain.toLowerCase())) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    return false;
                }
                // A URL outside all listed domains is passed to shareToApp, and the WebView does
                // not load it.
                WebActivity.shareToApp(webActivity.activity, url);
                return true;
            }
            default: {
                Uri uri = null;
                boolean hasFirstPrefix = false;
                boolean external = false;
                try {
                    // URLs starting with either decoded prefix or with ftp skip the app hand-off;
                    // the others become candidates for it if parsing finds a non-empty scheme.
                    if (!url.startsWith(StringDecoder.decode(""))
                            && !url.startsWith(StringDecoder.decode(""))
                            && !url.startsWith("ftp")) {
                        uri = Uri.parse(url);
                        if (!TextUtils.isEmpty(uri.getScheme())) {
                            hasFirstPrefix = url.startsWith(StringDecoder.decode(""));
                            external = true;
                        }
                    }
                } catch (Exception e) {
                }

                if (external) {
                    // Hand the URL to another app; if that fails the WebView loads it
                    String prefix = StringDecoder.decode("");
                    try {
                        if (!hasFirstPrefix
                                && !url.startsWith(StringDecoder.decode(""))
                                && !url.startsWith("")
                                && !url.startsWith(StringDecoder.decode(""))
                                && !url.startsWith(StringDecoder.decode(""))
                                && !url.startsWith(StringDecoder.decode(""))
                                && !url.startsWith(StringDecoder.decode(""))
                                && !url.startsWith(StringDecoder.decode(""))
                                && !url.startsWith(prefix)
                                && !url.startsWith(StringDecoder.decode(""))) {
                            return true;
                        }
                        url.startsWith(prefix);
                        // The launch goes through the holder's context, with the decoded action
                        // and the uri parsed above; returning true stops the WebView navigation.
                        Intent intent = new Intent(StringDecoder.decode(""), uri);

                        ((WebPageHolder) target).context.startActivity(intent);

                        return true;
                    } catch (Exception e) {
                    }
                }
                ((WebPageHolder) target).onWebLoad();
                // Returning false after onWebLoad leaves the navigation to the WebView.
                return false;
            }
        }
    }
}
