/*
 * When the dialog is cancelled, gives focus back to the activity's current view so input returns
 * to the page.
 */
package app.webview;

import android.content.DialogInterface;

import app.browser.WebActivity;

public final class MenuClickListener implements DialogInterface.OnCancelListener {
    public final WebActivity owner;

    public MenuClickListener(WebActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.currentView.requestFocus();
    }
}
