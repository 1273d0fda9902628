// Stand-in for the support library's signature ordering: the served library can't fit the renamed class.
package provider;

import java.util.Comparator;

public final class SignatureComparator implements Comparator<byte[]> {

    @Override
    public int compare(byte[] x, byte[] y) {
        if (x.length != y.length) {
            return x.length - y.length;
        }
        for (int i = 0; i < x.length; i++) {
            if (x[i] != y[i]) {
                return x[i] - y[i];
            }
        }
        return 0;
    }
}
