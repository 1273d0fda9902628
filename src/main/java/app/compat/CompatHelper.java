/*
 * Thin static wrappers that pass a permission request, always with request code 100, and a
 * text-direction setting straight to the platform APIs.
 */
package app.compat;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import app.browser.WebActivity;

public abstract class CompatHelper {

    public static void requestPermissions(WebActivity activity, String[] permissions) {
        activity.requestPermissions(permissions, 100);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristics) {
        builder.setTextDirection(heuristics);
    }
}
