/*
 * Negative-button handler that either closes the dialog or, when not cancelable, shows it again so
 * the user cannot get past it.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import app.browser.BaseApplication;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final boolean cancelable;

    public NegativeClickListener(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancelable is fixed at construction, so one instance always behaves the same way.
        if (cancelable) {
            dialog.dismiss();
        } else {
            // the button's own dismiss is queued after this call: show again after it
            BaseApplication.mainHandler.post(((Dialog) dialog)::show);
        }
    }
}
