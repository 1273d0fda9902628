/*
 * Dialog click listener that finishes the owning WebActivity for any button, whatever which value
 * arrives; id and token are kept alongside the owner.
 */
package app.dialog;

import android.content.DialogInterface;

import app.browser.WebActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final WebActivity owner;
    public final String id;
    public final String token;

    public ExitDialogListener(WebActivity owner, String id, String token) {
        this.owner = owner;
        this.id = id;
        this.token = token;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
