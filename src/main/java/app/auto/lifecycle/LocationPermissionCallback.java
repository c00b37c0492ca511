/*
 * This callback handles the result of a multi-permission request, a map from each permission name
 * to whether it was granted. If fine location was granted, it starts location updates through the
 * shared LocationWrapper for the controller's context. It then records the microphone permission
 * as asked when that permission was part of the same request.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.data.location.LocationWrapper;

import androidx.activity.result.ActivityResultCallback;

import app.permission.PermissionUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class LocationPermissionCallback implements ActivityResultCallback {
    public final PermissionController controller;
    public final CarMainActivity activity;

    public LocationPermissionCallback(PermissionController controller, CarMainActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        Map permissionResults = (Map)result;
        ArrayList list = PermissionController.pendingRequests;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // Comparing against Boolean.TRUE treats a missing key, a null value and false all as not
        // granted.
        boolean locationGranted = Intrinsics.areEqual(permissionResults.get("android.permission.ACCESS_FINE_LOCATION"), Boolean.TRUE);
        if (locationGranted) {
            // Location is started only on a grant here; a denial leaves LocationWrapper untouched.
            LocationWrapper.Companion.getInstance(controller.context).startGetLocation();
        }
        // The microphone is marked as asked only when this request asked for it too, whether or
        // not location was granted.
        PermissionUtils.INSTANCE.getClass();
        if (permissionResults.containsKey("android.permission.RECORD_AUDIO")) {
            PermissionUtils.INSTANCE.markPermissionDenied(activity, "android.permission.RECORD_AUDIO");
        }
    }
}
