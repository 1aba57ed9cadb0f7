/*
 * Checks a list of runtime permissions against the app's grants, stopping at the first denied one.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {

    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so the checker holds no activity.
        this.context = context.getApplicationContext();
    }

    /** True when any of the permissions is not granted. */
    public boolean lacksPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        // An empty array also ends here.
        return false;
    }
}
