// Stand-in for the support library's content resolver compat: the served library can't fit the renamed class.
package provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

public final class CursorQuery {

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
            String[] args, String sortOrder, CancellationSignal signal) {
        return resolver.query(uri, projection, selection, args, sortOrder, signal);
    }
}
