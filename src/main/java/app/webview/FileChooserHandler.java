/*
 * Opens a system chooser for a file of any type for the web view, and parks the callback on the
 * activity so the chosen result can be delivered later.
 */
package app.webview;

import android.content.Intent;

import app.browser.WebActivity;
import app.browser.StringDecoder;
import app.webview2.FileChooserBase;
import app.webview2.FileChooserCallback;

public final class FileChooserHandler extends FileChooserBase {
    public final WebActivity host;

    public FileChooserHandler(WebActivity fileChooserActivity) {
        this.host = fileChooserActivity;
    }

    @Override
    public final void openChooser(FileChooserCallback fileChooserCallback) {
        WebActivity fileChooserActivity = this.host;
        // The callback is stored before launching so it is already on the activity when the result
        // for request code 0 comes back.
        fileChooserActivity.filePathCallback = fileChooserCallback;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        intent.setType("*/*");
        intent = Intent.createChooser(intent, StringDecoder.decode(""));
        fileChooserActivity.startActivityForResult(intent, 0);
    }
}
