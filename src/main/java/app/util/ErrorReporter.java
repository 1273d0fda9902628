/*
 * Logs any throwable at error level, including its stack trace.
 */
package app.util;

import android.util.Log;

public final class ErrorReporter {

    public static void report(Throwable cause) {
        Log.e("ErrorReporter", cause.toString(), cause);
    }
}
