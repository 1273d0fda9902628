// Stand-in for the support library's fragment result callback (n_2): the served library can't fit the obfuscated name.
package androidx.fragment.app;

import androidx.activity.result.c_2;

import java.util.ArrayList;

public final class n_2 implements c_2 {
    public final ArrayList results = new ArrayList();

    @Override
    public void b(Object r) {
        results.add(r);
    }
}
