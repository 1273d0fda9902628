// Stand-in for the support library's fragment result callback: the served library can't be had here.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

public final class FragmentResultCallback implements ActivityResultCallback {
    public final ArrayList results = new ArrayList();

    @Override
    public void onActivityResult(Object r) {
        results.add(r);
    }
}
