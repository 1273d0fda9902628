/*
 * Receives WebView download requests and, instead of downloading, queues a MessageTask on the
 * shared TaskExecutor that carries this listener, the code 10 and the URL.
 */
package app.webview;

import android.webkit.DownloadListener;

import app.browser.WebActivity;
import app.task.MessageTask;
import app.ui.TaskExecutor;

public final class DownloadStartListener implements DownloadListener {
    public final WebActivity owner;

    public DownloadStartListener(WebActivity webActivity) {
        this.owner = webActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                      String mimetype, long contentLength) {
        TaskExecutor.getInstance().execute(new MessageTask(this, 10, url));
    }
}
