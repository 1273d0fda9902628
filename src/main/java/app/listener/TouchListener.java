/*
 * Touch listener that moves focus to the touched view without consuming the touch.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import app.browser.WebActivity;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final WebActivity owner;

    public TouchListener(int kind, WebActivity owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        view.requestFocus();
        // Returning false leaves the event to the view's own handling, so scrolling and clicks
        // still work.
        return false;
    }
}
