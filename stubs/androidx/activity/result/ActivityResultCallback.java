// Stand-in for the support library's activity result callback: the served library can't be had here.
package androidx.activity.result;

/**
 * Not generic, unlike the real ActivityResultCallback<O>.
 */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
