/*
 * Handles both buttons of the dialog built by VersionChecker; action decides whether url is opened
 * through the activity or read as a must-update flag.
 */
package app.ui;

import android.content.DialogInterface;

import app.browser.WebActivity;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    // action 0: url为下载地址；其他: url为是否强制更新，"true"时退出
    public final String url;
    public final int action;
    public final VersionChecker owner;

    public UpdateDialogClickListener(VersionChecker owner, String url, int action) {
        this.action = action;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                ((WebActivity) owner.activity).handleUrl(owner.activity, url);
                break;
            default:
                // Only the exact string "true" exits, but VersionChecker lowercases and trims
                // MustUpdate first, so "TRUE" also ends the process.
                if (url.equals("true"))
                    System.exit(0);
        }
    }
}
