/*
 * Wraps one AlertDialog and forwards show and dismissDialog to it.
 */
package app.dialog;

import android.app.AlertDialog;

public final class AppDialog {
    public final AlertDialog dialog;

    public AppDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void show() {
        dialog.show();
    }

    public final void dismissDialog() {
        dialog.dismiss();
    }
}
