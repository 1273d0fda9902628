// Stand-in for the support library's activity result callback (c_2): the served library can't fit the obfuscated name.
package androidx.activity.result;

public interface c_2 {
    void b(Object result);
}
