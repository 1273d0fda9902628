/*
 * Formats only when arguments are given, so a bare string containing % passes through unchanged.
 */
package app.text;

public final class StringFormat {

    public static String format(String s, Object... args) {
        return args.length == 0 ? s : String.format(s, args);
    }
}
