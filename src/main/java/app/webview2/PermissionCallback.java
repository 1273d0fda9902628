/*
 * Receives a permission result; only a denial does anything, posting a DeferredTask that wraps a
 * kind-13 MessageTask to the UI thread.
 */
package app.webview2;

import androidx.activity.DeferredTask;

import app.browser.WebActivity;
import app.task.MessageTask;

public final class PermissionCallback {
    public final WebActivity owner;

    public PermissionCallback(WebActivity owner) {
        this.owner = owner;
    }

    public void onResult(boolean granted) {
        if (!granted) {
            owner.runOnUiThread(new DeferredTask(13, new MessageTask(this, null, 13)));
        }
    }
}
