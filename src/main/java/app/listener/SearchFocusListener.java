/*
 * Focus listener for the search field: gaining focus selects all of its text, and losing focus
 * puts the web view's current address back into the field.
 */
package app.listener;

import android.view.View;

import app.browser.WebActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final WebActivity owner;
    public final int kind;

    public SearchFocusListener(WebActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Posted to the field's queue so selectAll runs after the current focus event has been
            // handled.
            owner.searchText.post(owner.searchText::selectAll);
        } else {
            // Any unsubmitted edit is discarded here.
            owner.searchText.setText(owner.webView.getUrl());
        }
    }
}
