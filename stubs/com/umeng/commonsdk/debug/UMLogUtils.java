// Stand-in for the analytics SDK's log helper: analytics is not rebuilt, so the text is handed back as it is.
package com.umeng.commonsdk.debug;

public final class UMLogUtils {

    public static String makeUrl(String s) {
        return s;
    }
}
