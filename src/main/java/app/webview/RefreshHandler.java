/*
 * Pull-to-refresh handler that allows a pull only when the content is scrolled to the top, then
 * reloads one of two web views and posts a follow-up task.
 */
package app.webview;

import android.view.View;

import androidx.activity.DeferredTask;

import app.browser.WebActivity;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public final class RefreshHandler implements PtrHandler {
    public final WebActivity owner;
    public final PtrClassicFrameLayout layout;
    public final int kind;

    public RefreshHandler(WebActivity owner, PtrClassicFrameLayout layout, int kind) {
        this.owner = owner;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrClassicFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is true while the content can still scroll up, so a refresh
        // starts only at the top.
        return !content.canScrollVertically(-1);
    }

    @Override
    public final void onRefreshBegin(PtrClassicFrameLayout frame) {
        // Kind 0 reloads the holder's system web view and any other kind reloads the activity's
        // main web view; each posts a different DeferredTask code through the layout.
        switch (kind) {
            case 0:
                owner.webViewHolder.systemWebView.reload();
                layout.post(new DeferredTask(10, this));
                break;
            default:
                owner.webView.reload();
                layout.post(new DeferredTask(12, this));
                break;
        }
    }
}
