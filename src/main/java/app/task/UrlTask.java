/*
 * Runnable wrapper around AppUtils.setupDownloadPanel for one activity and URL, so the call can be
 * posted or scheduled like any other task.
 */
package app.task;

import android.app.Activity;

import app.browser.WebActivity;
import app.util.AppUtils;

public final class UrlTask implements Runnable {
    public final WebActivity owner;
    public final Activity activity;
    public final String url;
    public final int kind;

    public UrlTask(WebActivity owner, Activity activity, String url, int kind) {
        this.owner = owner;
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppUtils.setupDownloadPanel(activity, url);
    }
}
