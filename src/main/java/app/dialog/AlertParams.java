/*
 * Plain holder for alert dialog settings. DialogBuilder fills it and create reads every field, so
 * fields left null reach AlertDialog.Builder as null.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public DialogInterface.OnCancelListener menuListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
