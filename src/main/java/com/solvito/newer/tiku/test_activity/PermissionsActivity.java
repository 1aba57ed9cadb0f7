/*
 * Requests the permissions named in the "permissions" extra as soon as it is created. It then
 * finishes with RESULT_OK only if there was at least one result and every result was granted. In
 * any other case it finishes with RESULT_FIRST_USER.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Asks for permissions and answers the caller: granted only when every one was granted. */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = RESULT_OK;
    public static final int PERMISSIONS_DENIED = RESULT_FIRST_USER;

    public static void startActivityForResult(Activity activity, int requestCode, int type, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("permissions", permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The internal request code 0 is not seen by the caller, which gets its own requestCode
        // back through onActivityResult.
        requestPermissions(getIntent().getStringArrayExtra("permissions"), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starting from length > 0 makes an empty result, which Android returns when the request
        // is interrupted, count as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single refusal turns granted false for good, e.g. grant and deny gives
            // PERMISSIONS_DENIED.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
