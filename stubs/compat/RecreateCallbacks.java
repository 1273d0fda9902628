// Stand-in for the support library's recreate lifecycle watcher: the served library can't fit the renamed class.
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object token;
    public final Activity activity;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }

    /**
     * Only drops the token; the other callbacks here are empty, while androidx's ActivityRecreator
     * callbacks also track start, pause and destroy.
     */
    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            token = null;
        }
    }
}
