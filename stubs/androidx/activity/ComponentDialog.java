// Stand-in for the support library's dialog with back handling: the served library can't be had here.
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

public final class ComponentDialog extends Dialog {

    public ComponentDialog(Context context) {
        super(context);
    }

    /**
     * This stub has no back dispatcher, unlike the real ComponentDialog.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }
}
