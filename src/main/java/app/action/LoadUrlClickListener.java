/*
 * Downloads a URL into the app's download directory when clicked, away from the main thread, and
 * shows progress in the owning WebActivity. onClick hands this object to TaskExecutor, whose run
 * streams the response to a file while watching the owner's pause and cancel buttons. Label
 * updates are posted back through runOnUiThread.
 */
package app.action;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.browser.WebActivity;
import app.ui.TaskExecutor;
import app.util.AppConfig;
import app.util.AppUtils;

public final class LoadUrlClickListener implements View.OnClickListener, Runnable {
    public final WebActivity owner;
    public final String url;
    public final int kind;

    public LoadUrlClickListener(WebActivity owner, String url, int kind) {
        this.owner = owner;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TaskExecutor.getInstance().execute(this);
    }

    @Override
    public final void run() {
        WebActivity owner = this.owner;
        TextView label = owner.downloadInfoLabel;
        try {
            String name = Uri.parse(url).getLastPathSegment();
            // The file name is the URL's last path segment, e.g. a.zip for .../files/a.zip, or
            // download when the URL has none.
            File file = new File(AppConfig.getPath(owner, 1), name == null ? "download" : name);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            boolean stopped = false;
            try (InputStream input = connection.getInputStream(); FileOutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    // While paused, the loop polls every 100 ms, and a cancel press also ends the
                    // wait.
                    while (owner.pauseButton.isSelected() && !owner.cancelButton.isSelected()) {
                        Thread.sleep(100);
                    }
                    // Cancel is checked after each read, so the chunk just read is not written.
                    if (owner.cancelButton.isSelected()) {
                        stopped = true;
                        break;
                    }
                    output.write(buffer, 0, count);
                    total += count;
                    // Integer division, so 5000 bytes shows as 4 KB.
                    String progress = total / 1024 + " KB";
                    owner.runOnUiThread(() -> label.setText(progress));
                }
            }
            connection.disconnect();
            if (stopped) {
                // The partial file is deleted after the try block has closed both streams.
                file.delete();
                return;
            }
            String path = file.getAbsolutePath();
            owner.runOnUiThread(() -> label.setText(path));
        } catch (Exception e) {
            // Any failure, such as a network or file error, is shown as a toast with the exception
            // text.
            AppUtils.showToast(owner, e.toString());
        }
    }
}
