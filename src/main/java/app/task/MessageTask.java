/*
 * Runnable that uses kind to choose one small action: storing a token on RecreateCallbacks,
 * unregistering lifecycle callbacks, loading a page, passing a download URL to the activity, or
 * showing a long toast. callback and arg are untyped, so each kind fixes which runtime types they
 * must have, and a mismatch throws ClassCastException in run.
 */
package app.task;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.activity.DeferredTask;

import app.browser.WebActivity;
import app.webview.DownloadStartListener;
import compat.RecreateCallbacks;

public final class MessageTask implements Runnable {
    public final Object callback;
    public final Object arg;
    public final int kind;

    public MessageTask(Object callback, Object arg, int kind) {
        this.callback = callback;
        this.arg = arg;
        this.kind = kind;
    }

    /**
     * Same as the other constructor with the last two parameters swapped; both fill the fields
     * identically.
     */
    public MessageTask(Object callback, int kind, Object arg) {
        this.callback = callback;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A kind not listed here does nothing.
        switch (kind) {
            case 1:
                ((RecreateCallbacks) callback).token = arg;
                break;
            case 2:
                ((Application) callback).unregisterActivityLifecycleCallbacks((RecreateCallbacks) arg);
                break;
            case 8:
                ((WebActivity) callback).loadPage((String) arg);
                break;
            case 10: {
                DownloadStartListener listener = (DownloadStartListener) callback;
                // If the activity does not take the URL itself, a DeferredTask built from this
                // task is posted to the UI thread.
                if (!listener.owner.handleUrl(listener.owner, (String) arg)) {
                    listener.owner.runOnUiThread(new DeferredTask(14, this));
                }
            }
            break;
            case 14:
                Toast.makeText((Context) callback, (String) arg, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
