/*
 * One click handler shared by the browser screen's buttons, with kind choosing the action: closing
 * the law page or the download view, toggling pause, going back or forward, the menu, home, exit,
 * QR scan, accepting the agreement, and opening the law or privacy page. Every action works on the
 * owning WebActivity's fields and methods.
 */
package app.webview;

import android.content.Intent;
import android.view.View;

import app.browser.StringDecoder;
import app.browser.WebActivity;
import app.ui.PreferenceStore;
import app.util.AppConfig;
import browser.web.core.screens.activity.ScanActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final WebActivity owner;
    public final int kind;

    public ButtonClickListener(WebActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        WebActivity owner = this.owner;
        switch (kind) {
            case 0:
                owner.lawWebView.setVisibility(View.GONE);
                break;
            case 1:
                owner.downloadView.setVisibility(View.GONE);
                owner.cancelButton.setSelected(true);
                break;
            case 2:
                // Each click flips the selected state.
                owner.pauseButton.setSelected(!owner.pauseButton.isSelected());
                break;
            case 3:
                if (owner.webView.canGoBack()) {
                    owner.webView.goBack();
                }
                // Refreshed even when no navigation happened, so the buttons always match the
                // history state.
                owner.updateNavButtons();
                break;
            case 4:
                if (owner.webView.canGoForward()) {
                    owner.webView.goForward();
                }
                owner.updateNavButtons();
                break;
            case 5:
                owner.showMoreMenu();
                break;
            case 6:
                owner.loadPage(owner.homeUrl);
                break;
            case 7:
                owner.confirmExit();
                break;
            case 8:
                owner.startActivity(new Intent(owner, ScanActivity.class));
                break;
            case 9:
                owner.finish();
                break;
            case 10:
                // Saves acceptance through PreferenceStore, both in memory and on disk, then hides
                // the agreement, asks for permissions and shows the site, in that order.
                PreferenceStore.put(owner, StringDecoder.decode(""), "true");
                owner.lawLayout.setVisibility(View.GONE);
                owner.requestPermissions();
                owner.showWebsite();
                break;
            case 11:
                // The law and privacy pages share one web view, which kind 0 hides again; it is
                // made visible before loading.
                owner.lawWebView.setVisibility(View.VISIBLE);
                owner.lawWebView.loadUrl(AppConfig.lawUrl);
                break;
            case 12:
                owner.lawWebView.setVisibility(View.VISIBLE);
                owner.lawWebView.loadUrl(AppConfig.privacyUrl);
                break;
        }
    }
}
