/*
 * Holds the context, activity, loading indicator and web container for one page; onWebLoad only
 * makes the loading indicator visible.
 */
package app.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.browser.WebActivity;

public final class WebPageHolder {
    public final Context context;
    public final WebActivity webActivity;
    public final View loadingView;
    public final ViewGroup webView;

    public WebPageHolder(Context context, WebActivity webActivity, View loadingView, ViewGroup webView) {
        this.context = context;
        this.webActivity = webActivity;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public final void onWebLoad() {
        // This class never hides the indicator again.
        loadingView.setVisibility(View.VISIBLE);
    }
}
