// Stand-in for the support library's fully-drawn reporter (l_2): the served library can't fit the obfuscated name.
package androidx.activity;

public final class l_2 {
    public final Runnable callback;
    public int reporterCount;
    public boolean reported;

    public l_2(Runnable callback) {
        this.callback = callback;
    }

    public static void b(l_2 r) {
        if (r.reporterCount == 0 && !r.reported) {
            r.reported = true;
            r.callback.run();
        }
    }
}
