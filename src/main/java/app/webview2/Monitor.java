/*
 * Empty final class with no fields or methods.
 */
package app.webview2;

public final class Monitor {
}
