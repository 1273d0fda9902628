/*
 * Intercepts long presses on a web view. When the press lands on an image, or an image inside a
 * link, it shows a single-choice action menu in place of the default behaviour. kind picks the
 * view flavour: 0 casts to ExtendedWebView, whose hit test comes wrapped in HitTestWrapper, and
 * any other value casts to a platform WebView. The chosen item goes to ChoiceClickListener along
 * with the hit-test result and a mode of 1 or 2 that matches the result's type.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import c1vj.rv2s.R;

import app.browser.WebActivity;
import app.support.AppUtils;
import app.util.AppConfig;
import app.webview2.ExtendedWebView;
import app.webview2.HitTestWrapper;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    public final ViewGroup webView;
    public final Activity activity;
    public final int kind;

    public WebViewLongClickListener(WebActivity activity, ViewGroup webView, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                // Falling through to return false lets the view run its default long-press
                // handling. This happens when the activity disallows long clicks or the press is
                // not on an image.
                if (((WebActivity) activity).isLongClickAllowed()) {
                    HitTestWrapper result = ((ExtendedWebView) webView).getHitTestResult();
                    // A null wrapped result counts as UNKNOWN_TYPE, so it never matches either
                    // image type.
                    if ((result.result != null ? result.result.getType() : WebView.HitTestResult.UNKNOWN_TYPE) == WebView.HitTestResult.IMAGE_TYPE || (result.result != null ? result.result.getType() : WebView.HitTestResult.UNKNOWN_TYPE) == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // With the menu disabled, the press is still consumed by returning true,
                        // so default image handling is suppressed too.
                        if (!AppConfig.longPressMenuEnabled) {
                            return true;
                        } else {
                            // Permissions are requested each time, just before the menu opens.
                            AppUtils.requestRequiredPermissions(activity);
                            String[] menuItems = new String[]{activity.getString(R.string.euba), activity.getString(R.string.y0y5), activity.getString(R.string.lp3c), activity.getString(R.string.sqin)};
                            // Item 0 starts preselected. Mode 1 goes with the HitTestWrapper
                            // result here, while the other branch passes a platform result with
                            // mode 2.
                            AlertDialog dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(menuItems, 0, new ChoiceClickListener(this, result, 1)).create();
                            dialog.setCancelable(true);
                            dialog.setTitle(activity.getString(R.string.ey09));
                            dialog.show();
                            return true;
                        }
                    }
                }
                return false;
            default:
                if (((WebActivity) activity).isLongClickAllowed()) {
                    // When kind is not 0, webView must be a WebView or this cast throws. The
                    // returned result is used without a null check.
                    WebView.HitTestResult result = ((WebView) webView).getHitTestResult();
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        if (!AppConfig.longPressMenuEnabled) {
                            return true;
                        } else {
                            AppUtils.requestRequiredPermissions(activity);
                            String[] menuItems = new String[]{activity.getString(R.string.euba), activity.getString(R.string.y0y5), activity.getString(R.string.lp3c), activity.getString(R.string.sqin)};
                            AlertDialog dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(menuItems, 0, new ChoiceClickListener(this, result, 2)).create();
                            dialog.setCancelable(true);
                            dialog.setTitle(activity.getString(R.string.ey09));
                            dialog.show();
                            return true;
                        }
                    }
                }
                return false;
        }
    }
}
