// Stand-in for the support library's activity recreate lock: the served library can't fit the renamed class.
package compat;

public final class ActivityLock {
    public static final Object lock = new Object();
}
