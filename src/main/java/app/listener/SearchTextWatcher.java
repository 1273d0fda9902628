/*
 * Watches the search field and shows the QR-code icon only while the field is empty, hiding it as
 * soon as any text is present.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.browser.WebActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final WebActivity owner;
    public final int kind;

    public SearchTextWatcher(WebActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after every change, including setText calls, so clearing the field by any means
        // brings the icon back.
        owner.qrCodeIcon.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
