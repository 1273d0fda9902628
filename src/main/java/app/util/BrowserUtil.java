/*
 * Device identification and activation check. deviceCode builds a stable name-based UUID from
 * ANDROID_ID and the package name. verifyActivation shows a non-cancelable dialog with that code,
 * asks the activation server in the background, and dismisses the dialog once the server replies
 * true.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;

import c1vj.rv2s.R;

import java.net.URLEncoder;
import java.util.UUID;

import app.browser.StringDecoder;
import app.browser.WebActivity;
import app.dialog.ExitDialogListener;
import app.ui.TaskExecutor;
import app.ui.VersionChecker;

public final class BrowserUtil {

    public static String deviceCode(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The same inputs always give the same UUID, so the code stays fixed across launches as
        // long as ANDROID_ID does; getBytes uses the platform default charset.
        return UUID.nameUUIDFromBytes((androidId + context.getPackageName()).getBytes()).toString();
    }

    public static void verifyActivation(final WebActivity activity, final String id, final String token) {
        final String code = deviceCode(activity);
        final AlertDialog lock = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dialog_title))
                .setMessage(code)
                .setCancelable(false)
                .setNegativeButton(activity.getString(R.string.button_confirm), new ExitDialogListener(activity, id, token))
                .create();
        // Shown through runOnUiThread so the method can be called from any thread.
        activity.runOnUiThread(lock::show);
        TaskExecutor.getInstance().execute(() -> {
            try {
                String url = AppConfig.activationUrl + "?id=" + URLEncoder.encode(id, "UTF-8")
                        + "&token=" + URLEncoder.encode(token, "UTF-8")
                        + "&device=" + URLEncoder.encode(code, "UTF-8");
                // Only a body equal to true after trimming unlocks; any other reply, or an
                // exception, leaves the dialog showing.
                if (VersionChecker.getWebText(url).trim().equals("true")) {
                    // Records the activation in the activity's private preferences before the
                    // dialog is dismissed.
                    activity.getPreferences(0).edit().putString(StringDecoder.decode(""), "true").apply();
                    activity.runOnUiThread(lock::dismiss);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
