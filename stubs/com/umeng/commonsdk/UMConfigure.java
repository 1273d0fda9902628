// Stand-in for the analytics SDK's setup: analytics is not rebuilt, so it does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    /**
     * Does nothing, unlike Umeng's init, which sets up the SDK.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
