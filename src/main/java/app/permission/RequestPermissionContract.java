/*
 * Activity result contract that asks the system for one runtime permission. createIntent wraps the
 * single permission name in the standard REQUEST_PERMISSIONS intent. parseResult reads the first
 * permission and its grant code from the returned intent and turns them into a PermissionResult.
 * Any cancelled or incomplete result falls back to an empty permission name marked not granted.
 */
package app.permission;

import android.content.Intent;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.contract.ActivityResultContract;

public final class RequestPermissionContract extends ActivityResultContract<String, RequestPermissionContract.PermissionResult> {

    /**
     * Outcome for one permission; permission is empty when the result could not be read.
     */
    public static final class PermissionResult {
        public final String permission;
        public final boolean granted;

        public PermissionResult(String permission, boolean granted) {
            this.permission = permission;
            this.granted = granted;
        }
    }

    @Override
    public final Intent createIntent(Context componentActivity, String obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        Intrinsics.checkNotNullParameter(str, "input");
        // The framework expects an array under the PERMISSIONS extra, so the single name is
        // wrapped in a one-element array.
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{str});
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ActivityResultCon\u2026 arrayOf(input)\n        )");
        return putExtra;
    }

    @Override
    public final PermissionResult parseResult(int resultCode, Intent intent) {
        // Default result returned on cancel, a null intent, or missing arrays: empty name, not
        // granted.
        PermissionResult permissionResult = new PermissionResult("", false);
        // -1 is Activity.RESULT_OK; any other code keeps the default result.
        if (resultCode == -1 && intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // Both arrays must be present and non-empty before index 0 is read, which avoids an
            // out-of-bounds read.
            if (!(intArrayExtra == null || stringArrayExtra == null || stringArrayExtra.length == 0 || intArrayExtra.length == 0)) {
                String str = stringArrayExtra[0];
                Intrinsics.checkNotNullExpressionValue(str, "permissions[0]");
                // Only the first entry is used. A grant code of 0 is
                // PackageManager.PERMISSION_GRANTED, so for example {-1} gives granted=false.
                permissionResult = new PermissionResult(str, intArrayExtra[0] == 0);
            }
        }
        return permissionResult;
    }
}
