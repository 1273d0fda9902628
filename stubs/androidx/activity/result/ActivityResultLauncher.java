// Stand-in for the support library's activity result launcher: the served library can't be had here.
package androidx.activity.result;

import androidx.activity.ActivityResultRegistry;

import app.webview2.ScheduleHelper;

/**
 * Has no launch or unregister, unlike the real abstract launcher.
 */
public final class ActivityResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ScheduleHelper contract;

    public ActivityResultLauncher(ActivityResultRegistry registry, String key, ScheduleHelper contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
