// Stand-in for the support library's activity result launcher (d_2): the served library can't fit the obfuscated name.
package androidx.activity.result;

import androidx.activity.g_2;

import app.webview2.ScheduleHelper;

public final class d_2 {
    public final g_2 a;
    public final String b;
    public final ScheduleHelper c;

    public d_2(g_2 a, String b, ScheduleHelper c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
