/*
 * Reads certificate bytes from an array resource. The resource is either one array of Base64
 * strings, giving a single list, or an array of references to such arrays, giving one list per
 * reference.
 */
package app.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public final class SignatureResources {

    public static List<List<byte[]>> readCertificates(Resources res, int resId) {
        List<List<byte[]>> result = new ArrayList<>();
        // Resource id 0 means no resource and yields an empty list.
        if (resId == 0) {
            return result;
        }
        TypedArray array = res.obtainTypedArray(resId);
        // Only the first item's type decides the layout of the whole array.
        if (array.length() > 0 && array.getType(0) == TypedValue.TYPE_REFERENCE) {
            for (int i = 0; i < array.length(); i++) {
                int certsId = array.getResourceId(i, 0);
                // References that resolve to 0 are skipped.
                if (certsId != 0) {
                    result.add(decode(res.getStringArray(certsId)));
                }
            }
        } else {
            result.add(decode(res.getStringArray(resId)));
        }
        // Recycled only after all reads are done; the TypedArray must not be used after this.
        array.recycle();
        return result;
    }

    public static List<byte[]> decode(String[] certs) {
        List<byte[]> list = new ArrayList<>();
        for (String cert : certs) {
            list.add(Base64.decode(cert, Base64.DEFAULT));
        }
        return list;
    }
}
