/*
 * Collects dialog settings in AlertParams and turns them into an AppDialog. Each call to create
 * copies the title, message, positive button, items and cancel listener into a new
 * AlertDialog.Builder.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import c1vj.rv2s.R;

public final class DialogBuilder {
    public final AlertParams params;

    public DialogBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    public final void setNegativeButton(DialogInterface.OnClickListener listener) {
        params.negativeButtonListener = listener;
    }

    public final AppDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setItems(params.items, params.itemsListener)
                .setOnCancelListener(params.menuListener);
        // A negative button, labelled with the button_cancel string, is added only after
        // setNegativeButton has supplied a listener.
        if (params.negativeButtonListener != null) {
            builder.setNegativeButton(R.string.button_cancel, params.negativeButtonListener);
        }
        return new AppDialog(builder.create());
    }
}
