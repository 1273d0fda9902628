/*
 * Chrome client that connects page events to the WebActivity reached through the
 * FileChooserHandler. It drives the progress bar, starts file or camera pickers and stores the
 * upload callback on the activity, and handles full-screen video by laying the custom view over
 * the whole window in landscape, then restoring the screen when it is hidden.
 */
package page;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.DeferredTask;

import app.browser.BaseApplication;
import app.browser.WebActivity;
import app.util.AppConfig;
import app.webview.FileChooserHandler;

public final class ProgressClient extends WebChromeClient {
    public final FileChooserHandler client;
    public View customView;
    public CustomViewCallback customViewCallback;

    public ProgressClient(FileChooserHandler client) {
        this.client = client;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        WebActivity host = client.host;
        host.progressBar.setProgress(newProgress);
        // The bar shows while loading and hides at 100, when a follow-up task is also posted
        // through the download view's queue.
        if (newProgress < 100) {
            host.progressBar.setVisibility(View.VISIBLE);
        } else {
            host.progressBar.setVisibility(View.GONE);
            host.downloadView.post(new DeferredTask(11, this));
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        WebActivity host = client.host;
        // Stored so the activity can deliver the picked files when the result returns; returning
        // true tells WebView that the callback will be answered.
        host.uploadCallback = callback;
        if (params.isCaptureEnabled()) {
            // An empty MediaStore entry is created first so the camera writes the photo there; its
            // URI is kept on the activity for the result under request code 11.
            host.cameraUri = host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            host.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, host.cameraUri), 11);
            return true;
        }
        // Ordinary file picks use request code 10000, which tells them apart from camera captures.
        host.startActivityForResult(Intent.createChooser(params.createIntent(), null), 10000);
        return true;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        WebActivity host = client.host;
        BaseApplication.attached = true;
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) host.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view was added to the decor view so it covers the toolbars too; the screen is then
        // forced to landscape and full screen.
        host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        host.setFullscreen(true);
    }

    @Override
    public final void onHideCustomView() {
        WebActivity host = client.host;
        BaseApplication.attached = false;
        host.setFullscreen(false);
        // Orientation goes back to the configured one, portrait or landscape according to
        // AppConfig.portrait.
        host.setRequestedOrientation(AppConfig.portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Guarded so that a second hide call leaves the view alone and the callback is invoked
        // only once.
        if (customView != null) {
            ((ViewGroup) host.getWindow().getDecorView()).removeView(customView);
            customView = null;
            // Tells WebView the custom view is gone, only after it has been removed and the field
            // cleared.
            customViewCallback.onCustomViewHidden();
        }
    }
}
