// Stand-in for the support library's permission compat: the served library can't fit the renamed class.
package permission;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class PermissionHelper {

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // Always uses request code 100, where ActivityCompat.requestPermissions takes the code
        // from its caller.
        activity.requestPermissions(permissions, 100);
    }
}
