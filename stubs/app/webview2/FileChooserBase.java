// Stand-in for the third-party web engine's file chooser client: the engine is not rebuilt.
package app.webview2;

public abstract class FileChooserBase {

    public abstract void openChooser(FileChooserCallback cb);
}
