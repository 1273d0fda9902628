/*
 * Holds one slot per thread; each thread sees only its own value.
 */
package app.util;

public final class ColorCache {
    public static final ThreadLocal tempArray = new ThreadLocal();
}
