/*
 * Click handler that hides the activity's law notice layout and shows the website, unless
 * AppConfig.lawConfirmRequired is set and the listener was built without force.
 */
package app.webview;

import android.view.View;

import app.browser.WebActivity;
import app.util.AppConfig;

public final class HideOnClickListener implements View.OnClickListener {
    public final int type;
    public final WebActivity owner;
    public final boolean force;

    public HideOnClickListener(WebActivity webActivity, boolean force, int type) {
        this.type = type;
        this.owner = webActivity;
        this.force = force;
    }

    @Override
    public final void onClick(View view) {
        // Both cases run the same test and action, so every type value behaves alike; with force
        // true the layout is hidden even when confirmation is required.
        switch (type) {
            case 0: {
                if (!AppConfig.lawConfirmRequired || force) {
                    WebActivity webActivity = owner;
                    webActivity.lawLayout.setVisibility(View.GONE);
                    webActivity.showWebsite();
                }
            }
            break;
            default: {
                if (!AppConfig.lawConfirmRequired || force) {
                    WebActivity webActivity = owner;
                    webActivity.lawLayout.setVisibility(View.GONE);
                    webActivity.showWebsite();
                }
            }
            break;
        }
    }
}
