/*
 * Runnable that performs one of four deferred actions on its target, chosen by kind: refresh an
 * activity's options menu, report fully drawn, run a dialog's default back handling, or recreate
 * an activity. The recreate path uses plain recreate on API 28 and newer. On older versions it
 * reads the activity's token and thread through Recreator's reflective fields and registers
 * RecreateCallbacks around the relaunch. It falls back to recreate when those members are missing
 * or anything throws.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;

import compat.RecreateCallbacks;
import compat.Recreator;

import app.task.MessageTask;

public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 1:
                FullyDrawnReporter.reportFullyDrawn((FullyDrawnReporter) this.target);
                return;
            case 2:
                ((ComponentDialog) this.target).superOnBackPressed();
                return;
            // Any kind other than 0, 1 or 2 lands here, so target must then be an Activity.
            default:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone and no recreate of any kind is attempted.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;

                    boolean relaunched = false;
                    if (sdkInt >= 28) {
                        activity.recreate();
                        relaunched = true;
                    } else {
                        boolean oreo = sdkInt == 26 || sdkInt == 27;

                        Method method = Recreator.relaunchMethod;
                        // API 26 and 27 also need the relaunch method, and every version below 28
                        // needs one of the two stop methods. Otherwise the reflective block is
                        // skipped and the plain recreate below runs.
                        if ((!oreo || method != null) && (Recreator.stopMethod != null || Recreator.fallbackStopMethod != null)) {
                            try {
                                Object mToken = Recreator.tokenField.get(activity);
                                if (mToken != null) {
                                    Object mThread = Recreator.mainThreadField.get(activity);
                                    if (mThread != null) {
                                        Application app = activity.getApplication();
                                        RecreateCallbacks callback = new RecreateCallbacks(activity);
                                        // The callback is registered before the relaunch starts,
                                        // so it is already in place while the relaunch runs.
                                        app.registerActivityLifecycleCallbacks(callback);
                                        Handler handler = Recreator.mainHandler;
                                        handler.post(new MessageTask(callback, mToken, 1));
                                        try {
                                            if (oreo) {
                                                method.invoke(mThread, mToken, null, null, 0, Boolean.FALSE, null, null, false, false);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted in finally so this follow-up task is queued
                                            // even when the relaunch throws.
                                            handler.post(new MessageTask(app, callback, 2));
                                        }

                                        // Only reached when the relaunch and both posts return
                                        // normally; a throw skips this line, leaving relaunched
                                        // false, so the activity is recreated plainly below.
                                        relaunched = true;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    // Falls back to a plain recreate when the reflective relaunch is unavailable or fails.
                    if (!relaunched) {
                        activity.recreate();
                    }
                }

        }
    }

}
