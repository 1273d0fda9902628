/*
 * Returns its argument unchanged; callers pass their text through decode.
 */
package app.browser;

public final class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
