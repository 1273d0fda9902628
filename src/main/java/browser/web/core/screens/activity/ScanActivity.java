/*
 * Lets the user pick an image, copies it to a cache file and scans it off the main thread. The
 * result comes back as a message to the main-thread handler: 101 posts msg.obj on the event bus
 * under code 33221 and closes the screen, and 102 shows a not-found toast and closes it.
 */
package browser.web.core.screens.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.activity.DeferredTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.event.EventBus;
import app.ui.MessageEvent;

public final class ScanActivity extends Activity implements Handler.Callback {
    public String imagePath;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1 is the only request this screen makes, so onActivityResult does not check
        // it.
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing data closes the screen without any message.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // Always the same cache file, so each scan overwrites the image from the previous one.
        File file = new File(getCacheDir(), "scan");
        // try-with-resources closes both streams even when copying fails; any failure also closes
        // the screen.
        try (InputStream input = getContentResolver().openInputStream(data.getData()); FileOutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } catch (Exception e) {
            finish();
            return;
        }
        imagePath = file.getAbsolutePath();
        // imagePath is set before the thread starts, so the scanning task can read it.
        new Thread(new DeferredTask(15, this)).start();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                EventBus.getDefault().post(new MessageEvent(33221, msg.obj));
                finish();
                break;
            case 102:
                Toast.makeText(this, "No QR code found", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
        // Returns true for every message, marking it as handled.
        return true;
    }
}
