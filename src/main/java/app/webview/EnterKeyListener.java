/*
 * Loads whatever is typed in the owning activity's search field when Enter is pressed in the view
 * this listener is attached to.
 */
package app.webview;

import android.view.KeyEvent;
import android.view.View;

import app.browser.WebActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    public final WebActivity owner;

    public EnterKeyListener(WebActivity webActivity) {
        this.owner = webActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key-down half of Enter counts, so each press loads once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            owner.loadPage(owner.searchText.getText().toString());
        }
        return false;
    }
}
