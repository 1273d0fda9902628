/*
 * Immutable event carrying an integer code and an arbitrary payload, posted on the event bus.
 */
package app.ui;

public final class MessageEvent {
    public final int code;
    public final Object data;

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
