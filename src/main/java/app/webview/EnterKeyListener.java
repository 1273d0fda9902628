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
        if (keyCode == 66 && keyEvent.getAction() == 0) {
            WebActivity webActivity = this.owner;
            String editable = webActivity.searchText.getText().toString();
            webActivity.loadPage(editable);
        }
        return false;
    }
}
