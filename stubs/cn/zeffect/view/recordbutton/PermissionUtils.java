// Stand-in for recordbutton (cn.zeffect.view.recordbutton), which no registry serves in a fitting version: only the members this app calls.
package cn.zeffect.view.recordbutton;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when the permission is granted; otherwise it is requested with requestCode and false
     * is returned.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
