/*
 * Process-wide static int counter that starts at zero in every new process.
 */
package app.util;

public final class LaunchCounter {
    public static int count;
}
