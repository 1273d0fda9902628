// Stand-in for the support library's activity recreator handles: the served library can't fit the renamed class.
package compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Holds only the reflective handles; it has no recreate method, unlike androidx's
 * ActivityRecreator.
 */
public final class Recreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class activityThreadClass;
    public static final Field tokenField;
    public static final Field mainThreadField;
    public static final Method relaunchMethod;
    public static final Method stopMethod;
    public static final Method fallbackStopMethod;

    static {
        activityThreadClass = threadClass();
        tokenField = field("mToken");
        mainThreadField = field("mMainThread");
        // Looked up on every API level; androidx's ActivityRecreator fetches this method only on
        // API 26 and 27 and leaves it null elsewhere.
        relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class,
                boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);
        stopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
        fallbackStopMethod = method("performStopActivity", IBinder.class, boolean.class);
    }

    private static Class threadClass() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class... types) {
        try {
            Method m = activityThreadClass.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable e) {
            return null;
        }
    }
}
