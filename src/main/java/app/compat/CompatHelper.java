package app.compat;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import app.browser.WebActivity;

public abstract class CompatHelper {

    public static void requestPermissions(WebActivity act, String[] ps) {
        act.requestPermissions(ps, 100);
    }

    public static void setTextDirection(StaticLayout.Builder cBuilder, TextDirectionHeuristic heuristics) {
        cBuilder.setTextDirection(heuristics);
    }
}
