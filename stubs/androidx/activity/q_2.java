// Stand-in for the support library's dialog with back handling (q_2): the served library can't fit the obfuscated name.
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

public final class q_2 extends Dialog {

    public q_2(Context context) {
        super(context);
    }

    public void b() {
        super.onBackPressed();
    }
}
