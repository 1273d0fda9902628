/*
 * Confirmation dialog with a tips line, an HTML body and cancel and confirm buttons, sized to a
 * fixed width and a wrapped height. Callers fill the public text fields and then call show, and
 * onCreate builds the view from those fields, so they must be set before the first show. A setup
 * error in a constructor is reported through the static showError alert instead of being thrown.
 */
package app.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

public final class MessageDialog extends Dialog {
    public final Context context;
    public String cancelText;
    public String content;
    public OnClickListener sureListener;
    public OnClickListener cancelListener;
    /**
     * Dialog size in pixels; 0 and 300 remain only if the constructor fails before reading the
     * dimension, otherwise width comes from R.dimen.dialog_width and height is WRAP_CONTENT.
     */
    public int width;
    public int height;
    public String sureText;
    public CharSequence tips;

    public MessageDialog(Context context) {

        super(context, R.style.message_dialog);
        this.width = 0;
        this.height = 300;
        this.tips = null;
        this.content = null;
        this.sureText = null;
        this.cancelText = null;
        this.cancelListener = null;
        this.sureListener = null;
        this.context = context;
        try {
            context.getResources();
            Window window = this.getWindow();
            this.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = this.width;
            layoutParams.height = this.height;
            window.setAttributes(layoutParams);
            // This constructor makes the dialog modal: neither back nor an outside touch closes
            // it.
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
        } catch (Exception e) {
            MessageDialog.showError(context, e.getLocalizedMessage());
        }

    }

    /**
     * Same setup as the one-argument constructor, except that back and outside touches cancel the
     * dialog.
     */
    public MessageDialog(Context context, int i) {

        super(context, R.style.message_dialog);
        this.width = 0;
        this.height = 300;
        this.tips = null;
        this.content = null;
        this.sureText = null;
        this.cancelText = null;
        this.cancelListener = null;
        this.sureListener = null;
        this.context = context;
        try {
            context.getResources();
            Window window = this.getWindow();
            this.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = this.width;
            layoutParams.height = this.height;
            window.setAttributes(layoutParams);
            this.setCanceledOnTouchOutside(true);
            this.setCancelable(true);
        } catch (Exception e) {
            MessageDialog.showError(context, e.getLocalizedMessage());
        }

    }

    /**
     * Shows the message in a standard AlertDialog whose window type is TYPE_SYSTEM_ALERT; a null
     * context returns at once.
     */
    public static void showError(Context context, String message) {
        if (context == null)
            return;
        Dialog dialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.dialog_title)).setMessage(message)
                .setIcon(R.drawable.dialog_icon).setPositiveButton(context.getString(R.string.dialog_ok), new ErrorDialogClickListener()).create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public final void dismiss() {
        // Any exception from the framework dismiss is swallowed, so callers can dismiss without
        // checking the dialog's state.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        View contentView = View.inflate(this.context, R.layout.message_dialog, null);
        TextView cancelView = (TextView)contentView.findViewById(R.id.cancel);
        TextView tipsView = (TextView)contentView.findViewById(R.id.tv_tips);
        TextView sureView = (TextView)contentView.findViewById(R.id.sure);
        TextView contentTextView = (TextView)contentView.findViewById(R.id.content_text);
        // content is read here, when the dialog is first created, so later changes to the field do
        // not reach a view that already exists.
        contentTextView.setText(Html.fromHtml(this.content));
        tipsView.setText(this.tips);
        // Cancel reports code 0 and confirm reports code 1 to DialogButtonClickListener.
        cancelView.setOnClickListener(new DialogButtonClickListener(this, 0));
        sureView.setOnClickListener(new DialogButtonClickListener(this, 1));
        cancelView.setText(this.cancelText);
        sureView.setText(this.sureText);
        this.addContentView(contentView, new ViewGroup.LayoutParams(this.width, this.height));
    }

    @Override
    public final void show() {
        if (this.context != null) {
            // The context must be an Activity here; any other Context type makes this cast throw
            // ClassCastException.
            Activity activity = (Activity)this.context;
            // Showing a dialog for an activity that is finishing or destroyed would fail, so in
            // that case the call does nothing.
            if (activity.isFinishing())
                return;
            if (activity.isDestroyed())
                return;
        }
        super.show();
    }
}
