// Stand-in for the third-party web engine's file chooser callback: the engine is not rebuilt.
package app.webview2;

import android.net.Uri;

public interface FileChooserCallback extends FilePathCallback {

    void onReceiveValue(Uri[] value);
}
