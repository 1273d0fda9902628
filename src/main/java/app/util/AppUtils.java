package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import app.action.LoadUrlClickListener;
import app.task.MessageTask;
import app.browser.StringDecoder;
import app.browser.WebActivity;
import app.text.StringFormat;
import app.webview.ButtonClickListener;

public abstract class AppUtils {

    public static final Object[] args0 = new Object[0];
    public static Context appContext;
    public static HashMap configValues;
    public static boolean isReleasePackage;
    public static int logLevel;

    public static final String[] presetNames = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    public static final String[] presetValues = new String[]
            {
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            };

    /**
     * 日志方法（等级：DEBUG）
     *
     * @param cl 日志输出的类
     * @param s  格式化文本
     * @param vs 格式化参数
     */
    public static void logDebug(Object cl, String s, Object... vs) {
        AppUtils.log(Log.DEBUG, cl, null, s, vs);
    }

    /**
     * 日志方法（等级：WARN）
     *
     * @param cl 日志输出的类
     * @param s  格式化文本
     * @param vs 格式化参数
     */
    public static void logWarn(Object cl, String s, Object... vs) {
        AppUtils.log(Log.WARN, cl, null, s, vs);
    }

    /**
     * 日志方法
     *
     * @param severity 日志级别
     * @param cl       日志输出的类
     * @param cause    要打印堆栈的异常，可以为空
     * @param s        格式化文本
     * @param vs       格式化参数
     */
    public static void log(int severity, Object cl, Throwable cause, String s, Object... vs) {
        // 低于WARN级别的日志不输出
        if (severity < Log.WARN)
            return;
        if (cl instanceof Class) {
            cl = ((Class) cl).getSimpleName();
        } else {
            cl = cl.getClass().getSimpleName();
        }
        Log.println(severity, StringDecoder.decode("").concat((String) cl), StringFormat.format(s, vs));
        if (cause != null) {
            cause.printStackTrace();
        }
    }

    /**
     * 检查包名，结果按ApplicationContext缓存
     *
     * @param context 用于取得ApplicationContext的Context
     * @return 包名与列表中的任一项相同时返回false，否则返回true
     */
    public static boolean checkAppPackage(Context context) {
        try {
            if (appContext != null)
                if (appContext.equals(context.getApplicationContext()))
                    return isReleasePackage;
            appContext = context.getApplicationContext();
            String pkgName = appContext.getPackageName();
            String[] nonReleasePkgNames = new String[]{
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            };
            for (String nonReleaseName :
                    nonReleasePkgNames) {
                if (pkgName.equals(nonReleaseName)) {
                    return isReleasePackage = false;
                }
            }
        } catch (Throwable cause) {
            ErrorReporter.report(cause);
        }
        return isReleasePackage = true;
    }

    public static boolean flagged;
    public static final int[] emptyInts = new int[0];

    /**
     * Binary search for an int value in a sorted array.
     *
     * If a value is found that is equal to the requested value, the
     * index of that value is returned.  If the value is not found,
     * then ~index is returned, where index is the appropriate index to
     * insert the value at to maintain the sorted array.
     *
     * <p>If <var>count</var> is 0, this function returns ~0.</p>
     *
     * @param array Integer array in which to search.
     * @param count Number of array entries that are valid.
     * @param value The value to search for.
     *
     * @return Returns the index of the found value, if positive, or
     * ~index of the insertion point if negative.
     */
    public static int binarySearchInt(int count, int value, int[] array) {
        int lo = 0;
        int hi = count - 1;
        int mid;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    /**
     * Binary search for a long value in a sorted array.
     *
     * If a value is found that is equal to the requested value, the
     * index of that value is returned.  If the value is not found,
     * then ~index is returned, where index is the appropriate index to
     * insert the value at to maintain the sorted array.
     *
     * <p>If <var>count</var> is 0, this function returns ~0.</p>
     *
     * @param array Long array in which to search.
     * @param count Number of array entries that are valid.
     * @param value The value to search for.
     *
     * @return Returns the index of the found value, if positive, or
     * ~index of the insertion point if negative.
     */
    public static int binarySearchLong(long[] array, int count, long value) {
        int lo = 0;
        int hi = count - 1;
        int mid;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    public static void putConfig(String k, String v) {
        if (configValues == null) configValues = new HashMap();
        if (configValues.containsKey(k)) return;
        if (v != null) {
            if (v.contains("=")) {
                String[] vs = v.split("=");
                if (vs == null || vs.length < 2) return;
                v = vs[1].replace("\"", "").replace("]", "");
            }
        }
        configValues.put(k, v);
    }

    /**
     * 显示长时间的Toast；Context为Activity时在UI线程上显示
     *
     * @param message message
     */
    public static void showToast(Context context, String message) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new MessageTask(context, message, 14));
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void setupDownloadPanel(Context context, String url) {
        WebActivity act = (WebActivity) context;
        act.downloadView.setVisibility(View.VISIBLE);
        act.pauseButton.setSelected(false);
        act.cancelButton.setSelected(false);
        act.addButton.setOnClickListener(new LoadUrlClickListener(act, url, 2));
        act.addButton.performClick();
        act.cancelButton.setOnClickListener(new ButtonClickListener(act, 1));
        act.pauseButton.setOnClickListener(new ButtonClickListener(act, 2));
    }
}
