/*
 * Static helpers: int-to-name lookups for privacy keys, layout algorithms, plugin states and QR
 * error correction levels, and a routine that stores a privacy value in the uifa shared
 * preferences. There are also single-element iterators that hand out the Android coroutine
 * exception handler and dispatcher factory, and two string builders. Each lookup accepts only its
 * listed numbers; any other value reaches throw null, which raises a NullPointerException.
 */
package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.debug.UMLogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import dispatch.DispatcherFactory;
import handlers.ErrorHandler;
import tasks.TaskHandle;
import app.util.AppConfig;
import app.util.LogUtils;

public abstract class SupportUtils {

    public static final int[] a = new int[]{
            2, 1, 4, 3
    };

    public static boolean b;

    /**
     * Maps 1..12 to fixed key names, e.g. 8 gives model and 11 gives action.
     */
    public static String privacyKeyName(int which) {
        switch (which) {
            case 1:
                return "imsi";
            case 2:
                return "android_id";
            case 3:
                return "mac";
            case 4:
                return "android_version";
            case 5:
                return "device_model";
            case 6:
                return "app_list";
            case 7:
                return "q36";
            case 8:
                return "model";
            case 9:
                return "oaid";
            case 10:
                return "serial";
            case 11:
                return "action";
            case 12:
                return "qb_installed";
            default:
                throw null;
        }
    }

    /**
     * Takes the target key from privacyKeyName(8) and logs the value. For any key other than
     * action, the value is written under that key. For action, the directory from
     * AppConfig.getPath(context, 9) is deleted when value is deleteQBApk, and any throwable is
     * logged rather than passed on.
     */
    public static void configurePrivacy(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences("uifa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (!TextUtils.isEmpty(value)) {
            LogUtils.info("TbsPrivacy", "doConfigPrivacy  " + privacyKeyName(8) + " is " + value);
            String targetKey = privacyKeyName(8);
            if (!TextUtils.isEmpty(targetKey) && targetKey.equals("action")) {
                try {
                    if (!TextUtils.isEmpty(value) && value.equals("deleteQBApk")) {
                        String apkDir = AppConfig.getPath(context, 9);
                        if (!TextUtils.isEmpty(apkDir)) {
                            File apkDirFile = new File(apkDir);
                            LogUtils.info("TbsPrivacy", "doActionByApp QbApkDir is " + apkDirFile.getAbsolutePath());
                            AppConfig.delete(apkDirFile, false, false);
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtils.info("TbsPrivacy", "doActionByApp stack is " + Log.getStackTraceString(throwable));
                }
            } else {
                editor.putString(targetKey, value);
                LogUtils.info("TbsPrivacy", "configurePrivacy " + targetKey + " is " + value);
            }
        }
        // commit runs even for an empty value, when the editor holds no change, and writes
        // synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Returns a one-item iterator over a new AndroidExceptionPreHandler. Any failure while
     * building it is rethrown as ServiceConfigurationError, the error type ServiceLoader iterators
     * raise.
     */
    public static Iterator exceptionPreHandlers() {
        try {
            return Arrays.asList(new ErrorHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    public static void f() {
    }

    /**
     * Same pattern as exceptionPreHandlers, yielding a single AndroidDispatcherFactory.
     */
    public static Iterator dispatcherFactories() {
        try {
            return Arrays.asList(new DispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    /**
     * 1 gives NORMAL, 2 gives SINGLE_COLUMN and 3 gives NARROW_COLUMNS.
     */
    public static String layoutAlgorithmName(int mode) {
        switch (mode) {
            case 1: return "NORMAL";
            case 2: return "SINGLE_COLUMN";
            case 3: return "NARROW_COLUMNS";
            default: throw null;
        }
    }

    public static String pluginStateName(int state) {
        switch (state) {
            case 1: return "ON";
            case 2: return "ON_DEMAND";
            case 3: return "OFF";
            default: throw null;
        }
    }

    /**
     * Accepts only null: any non-null continuation throws ClassCastException, and castValue below
     * applies the same rule to any object.
     */
    public static void castContinuation(TaskHandle continuation) {
        if (continuation != null) {
            throw new ClassCastException();
        }
    }

    public static void castValue(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * level is one-based: subtracting 1 gives index 0..3, so level 1 gives L and level 3 gives Q.
     */
    public static String errorCorrectionLevelName(int level) {
        int index = level - 1;
        switch (index) {
            case 0: return "L";
            case 1: return "M";
            case 2: return "Q";
            case 3: return "H";
            default: throw null;
        }
    }

    /**
     * For example, value id and number 7 give id7.
     */
    public static String concat(String value, int number) {
        StringBuilder builder = new StringBuilder(value);
        builder.append(number);
        return builder.toString();
    }

    /**
     * The builder is changed in place: the makeUrl result is appended, and the full builder text,
     * including what was already there, is returned.
     */
    public static String appendUrl(String value, StringBuilder builder) {
        builder.append(UMLogUtils.makeUrl(value));
        return builder.toString();
    }
}
