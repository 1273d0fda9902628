/*
 * View click handler for MessageDialog buttons. It dismisses the dialog first, then forwards the
 * click to the cancel listener for kind 0 or to the sure listener for any other kind, passing the
 * matching DialogInterface button constant.
 */
package app.webview;

import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final int kind;

    public DialogButtonClickListener(MessageDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MessageDialog dialog = this.dialog;
        // Dismissing before the callback means that a callback which reopens the dialog is not
        // undone afterwards.
        dialog.dismiss();
        switch (kind) {
            case 0:
                if (dialog.cancelListener != null) {
                    dialog.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            default:
                if (dialog.sureListener != null) {
                    dialog.sureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                break;
        }
    }
}
