// Stand-in for the support library's process lifecycle owner (y_2): the served library can't fit the obfuscated name.
package androidx.lifecycle;

import java.util.ArrayList;

public final class y_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final Registry f = new Registry();

    public static final class Registry {
        public final ArrayList events = new ArrayList();

        public void L(k_2 e) {
            events.add(e);
        }
    }
}
