// Stand-in for the support library's registered callback and contract pair (e_2): the served library can't fit the obfuscated name.
package androidx.activity.result;

import androidx.fragment.app.n_2;

import app.webview2.ScheduleHelper;

public final class e_2 {
    public final c_2 a;
    public final ScheduleHelper b;

    public e_2(n_2 a, ScheduleHelper b) {
        this.a = a;
        this.b = b;
    }
}
