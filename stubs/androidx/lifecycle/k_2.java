// Stand-in for the support library's lifecycle event (k_2): the served library can't fit the obfuscated name.
package androidx.lifecycle;

public enum k_2 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
