/*
 * UrlFilter that routes URLs the same way as PageWebViewClient.shouldOverrideUrlLoading. Type 0
 * treats target as a WebActivity and sends each URL to openExternalUri, the web view or
 * shareToApp, going by its scheme and AppConfig.webViewDomains. Any other type treats target as a
 * WebPageHolder and tries to open scheme-bearing URLs in another app before calling onWebLoad.
 * accept returns true after handing the URL elsewhere and false when the URL is left for loading.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.browser.StringDecoder;
import app.browser.WebActivity;
import app.page.WebPageHolder;
import app.util.AppConfig;
import app.webview2.UrlFilter;

public final class UrlLoadFilter extends UrlFilter {
    public final int type;
    public final Object target;

    public UrlLoadFilter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean accept(String url) {
        switch (type) {
            case 0: {
                WebActivity webActivity = (WebActivity) target;
                // Non-app schemes are opened externally and reported as handled.
                if (!WebActivity.isAppScheme(webActivity, url.toLowerCase())) {
                    WebActivity.openExternalUri(webActivity, url);
                    return true;
                }
                // With no domains configured, every app-scheme URL returns false.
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
                // No listed domain matched, so the URL is passed to shareToApp and reported as
                // handled.
                WebActivity.shareToApp(webActivity.activity, url);
                return true;
            }
            default: {
                Uri uri = null;
                boolean hasFirstPrefix = false;
                boolean external = false;
                try {
                    // Only URLs without the two decoded prefixes or ftp are parsed; an empty
                    // scheme, or a parse error swallowed by the catch, leaves external false.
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
                        // The intent pairs the decoded action with the parsed uri and starts from
                        // the holder's context; success returns true.
                        Intent intent = new Intent(StringDecoder.decode(""), uri);

                        ((WebPageHolder) target).context.startActivity(intent);

                        return true;
                    } catch (Exception e) {
                    }
                }
                ((WebPageHolder) target).onWebLoad();
                // onWebLoad runs before false is returned, both when no hand-off was tried and
                // when the launch threw.
                return false;
            }
        }
    }
}
