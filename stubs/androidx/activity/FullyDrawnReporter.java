// Stand-in for the support library's fully-drawn reporter: the served library can't be had here.
package androidx.activity;

public final class FullyDrawnReporter {
    public final Runnable callback;
    public int reporterCount;
    public boolean reported;

    /**
     * Takes no Executor, unlike the real FullyDrawnReporter, whose constructor takes one with the
     * callback.
     */
    public FullyDrawnReporter(Runnable callback) {
        this.callback = callback;
    }

    public static void reportFullyDrawn(FullyDrawnReporter r) {
        if (r.reporterCount == 0 && !r.reported) {
            r.reported = true;
            r.callback.run();
        }
    }
}
