// Stand-in for the third-party web engine's value callback type: the engine is not rebuilt.
package app.webview2;

public interface FilePathCallback {
}
