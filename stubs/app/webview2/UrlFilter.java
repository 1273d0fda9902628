// Stand-in for the third-party web engine's URL filter type: the engine is not rebuilt.
package app.webview2;

public abstract class UrlFilter {

    public abstract boolean accept(String url);
}
