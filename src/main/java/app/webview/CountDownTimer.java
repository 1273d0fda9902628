/*
 * Android countdown whose kind chooses its behaviour. Kind 0 updates a seconds label on every tick
 * and, when finished, leaves the welcome screen only if it is still shown. Other kinds just show
 * the site when finished.
 */
package app.webview;

import android.view.View;

import app.browser.WebActivity;

public final class CountDownTimer extends android.os.CountDownTimer {
    public final WebActivity owner;
    public final int kind;

    public CountDownTimer(WebActivity owner, long total, long interval, int kind) {
        super(total, interval);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (kind) {
            case 0:
                // Rounds up to whole seconds: 1500 ms gives (1500+999)/1000 = 2s, and 1000 ms
                // gives 1s.
                owner.countdownLabel.setText((millisUntilFinished + 999) / 1000 + "s");
                break;
        }
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0:
                // Skips showing the site if the welcome screen has already been left.
                if (owner.welcomeLayout.getVisibility() == View.VISIBLE) {
                    owner.showWebsite();
                }
                break;
            default:
                owner.showWebsite();
                break;
        }
    }
}
