/*
 * DialogInterface click handler whose kind picks the action: opening the all-files-access settings
 * page, requesting storage permission, acting on the current page address, finishing the activity,
 * or just dismissing. The static copy and share helpers are also used by the long-press menu.
 */
package app.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import c1vj.rv2s.R;

import app.browser.WebActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final WebActivity owner;
    public final int kind;

    public DialogClickListener(WebActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebActivity owner = this.owner;
        switch (kind) {
            case 1:
                owner.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + owner.getPackageName())));
                break;
            case 2:
                // Request code 1 identifies this request in the activity's permission result.
                owner.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                break;
            case 3: {
                String url = owner.webView.getUrl();
                // which is the chosen list row: 0 opens the address in an external app, 1 copies
                // it, and 2 shares it.
                switch (which) {
                    case 0:
                        owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        break;
                    case 1:
                        copy(owner, url);
                        break;
                    case 2:
                        share(owner, url);
                        break;
                }
            }
            break;
            case 5:
                owner.finish();
                break;
            // Kinds 0, 4 and any other unlisted kind only dismiss the dialog.
            default:
                dialog.dismiss();
                break;
        }
    }

    public static void copy(Activity activity, String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever is on the clipboard with a plain-text clip labeled url.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
    }

    public static void share(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // Wrapping the intent in a chooser shows the app picker every time, titled with the share
        // menu string.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.more_menu_share)));
    }
}
