/*
 * Application subclass that, at process start on the main thread, records that thread's id,
 * increments the launch counter and loads stored preferences. mainHandler posts work to the main
 * looper.
 */
package app.browser;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import app.ui.PreferenceStore;
import app.util.LaunchCounter;

public final class BaseApplication extends Application {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static int mainThreadId;
    public static boolean attached;

    @Override
    public final void onCreate() {
        super.onCreate();
        mainThreadId = Process.myTid();
        LaunchCounter.count++;
        PreferenceStore.load(this);
    }
}
