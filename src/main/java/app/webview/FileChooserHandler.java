package app.webview;

import android.content.Intent;

import app.browser.FileChooserActivity;
import app.browser.StringDecoder;
import app.webview2.FileChooserBase;
import app.webview2.FileChooserCallback;

public final class FileChooserHandler extends FileChooserBase {
    public final FileChooserActivity host;

    public FileChooserHandler(FileChooserActivity fileChooserActivity) {
        this.host = fileChooserActivity;
    }

    @Override
    public final void openChooser(FileChooserCallback fileChooserCallback) {
        FileChooserActivity fileChooserActivity = this.host;
        fileChooserActivity.filePathCallback = fileChooserCallback;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        intent.setType("*/*");
        intent = Intent.createChooser(intent, StringDecoder.decode(""));
        fileChooserActivity.startActivityForResult(intent, 0);
    }
}
