// Stand-in for the support library's provider query result: the served library can't fit the renamed class.
package dialog;

public final class DialogBuilder {
    public final int statusCode;
    public final Object[] files;

    public DialogBuilder(int statusCode, Object[] files) {
        this.statusCode = statusCode;
        this.files = files;
    }
}
