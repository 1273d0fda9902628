// Stand-in for the coroutine library's system settings: the renamed class can't be had here.
package config;

public final class SystemConfig {
    public static final int value = Runtime.getRuntime().availableProcessors();
}
