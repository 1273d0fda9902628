/*
 * Thin wrappers that send info and error messages to the Android log.
 */
package app.util;

import android.util.Log;

public final class LogUtils {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
