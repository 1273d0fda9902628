// Stand-in for a library's short-toast helper: the renamed class can't be had here.
package message;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
