/*
 * Click handler for two kinds of dialog. Kind 0 loads a fixed link in the activity. Any other kind
 * acts on a long-pressed web item, where which picks save, copy or share of the hit result's
 * extra, and saving runs on the shared background pool. The dialog is dismissed in every case once
 * the action has started.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import app.browser.WebActivity;
import app.util.AppConfig;
import app.util.AppUtils;
import app.webview.DialogClickListener;
import app.webview2.HitTestWrapper;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final WebActivity owner;
    public final String link;
    public final WebViewLongClickListener listener;
    public final Object result;
    public final int kind;

    public ChoiceClickListener(WebActivity owner, String link) {
        this.owner = owner;
        this.link = link;
        this.listener = null;
        this.result = null;
        this.kind = 0;
    }

    /**
     * kind 1 means result is a HitTestWrapper; any other nonzero kind means it is a plain
     * WebView.HitTestResult.
     */
    public ChoiceClickListener(WebViewLongClickListener listener, Object result, int kind) {
        this.owner = null;
        this.link = null;
        this.listener = listener;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            owner.loadPage(link);
        } else {
            final Activity activity = listener.activity;
            WebView.HitTestResult hit = kind == 1 ? ((HitTestWrapper) result).result : (WebView.HitTestResult) result;
            final String url = hit.getExtra();
            switch (which) {
                case 0:
                    // The file goes under AppConfig.getPath(activity, 2), which creates that
                    // directory if needed; the name is the current millisecond count followed by
                    // .png.
                    final String file = new File(AppConfig.getPath(activity, 2), System.currentTimeMillis() + ".png").getPath();
                    TaskExecutor.getInstance().execute(() -> {
                        try {
                            // A data: URL carries the image inline: everything after the first
                            // comma goes to decodeImage, so data:image/png;base64,XYZ passes XYZ.
                            if (url.startsWith("data:")) {
                                app.support.AppUtils.decodeImage(url.substring(url.indexOf(',') + 1), file);
                            } else {
                                // Otherwise the bytes are streamed from the URL into the file in 8
                                // KB chunks until read returns -1.
                                InputStream in = new URL(url).openStream();
                                FileOutputStream out = new FileOutputStream(file);
                                byte[] buffer = new byte[8192];
                                int count;
                                while ((count = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, count);
                                }
                                out.close();
                                in.close();
                            }
                        } catch (Exception e) {
                            // Any failure, whether network or file, is reported through
                            // AppUtils.showToast with the exception's text.
                            AppUtils.showToast(activity, e.toString());
                        }
                    });
                    break;
                case 1:
                    DialogClickListener.copy(activity, url);
                    break;
                case 2:
                    DialogClickListener.share(activity, url);
                    break;
            }
        }
        // Runs right after the save is started, while the save goes on in the background.
        dialog.dismiss();
    }
}
