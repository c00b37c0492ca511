/*
 * This handles the result of a single-permission request. A microphone grant runs the controller's
 * onMicGranted hook; if there is no hook, it activates the assistant. A microphone denial clears
 * the controller's needsMicPermission flag. A fine-location result starts location updates and
 * passes the grant flag to the controller's pending location callback exactly once.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.data.location.LocationWrapper;

import androidx.activity.result.ActivityResultCallback;

import app.permission.RequestPermissionContract;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.ArrayList;

public final class PermissionGrantHandler implements ActivityResultCallback {
    /**
     * Both fields are typed as Object and cast in onActivityResult, so passing anything other than
     * a PermissionController and a CarMainActivity fails there with ClassCastException.
     */
    public final Object controller;
    public final Object activity;

    public PermissionGrantHandler(Object controller, Object activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        PermissionController controller = (PermissionController)this.controller;
        CarMainActivity activity = (CarMainActivity)this.activity;
        RequestPermissionContract.PermissionResult permissionResult = (RequestPermissionContract.PermissionResult)result;
        ArrayList list = PermissionController.pendingRequests;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        boolean isRecordAudio = Intrinsics.areEqual(permissionResult.permission, "android.permission.RECORD_AUDIO");
        boolean isGranted = permissionResult.granted;
        if (isRecordAudio) {
            if (isGranted) {
                Function0 onRecordGranted = controller.onMicGranted;
                // unit stays null only when no hook is set, which selects the fallback below; for
                // example, a grant with onMicGranted null activates the assistant with the source
                // record_permission.
                Unit unit = null;
                if (onRecordGranted != null) {
                    onRecordGranted.invoke();
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    activity.activateAssistant("record_permission");
                }
            } else {
                // After a denial, MicPermissionDialogListener stops relaunching the request on a
                // rationale.
                controller.needsMicPermission = false;
            }
        }
        if (Intrinsics.areEqual(permissionResult.permission, "android.permission.ACCESS_FINE_LOCATION")) {
            // Location updates start whether or not the permission was granted; the grant flag
            // only reaches the callback.
            LocationWrapper.Companion.getInstance(controller.context).startGetLocation();
            Function1 locationCallback = controller.locationCallback;
            if (locationCallback != null) {
                locationCallback.invoke(isGranted);
            }
            // Clearing the callback makes it one-shot: a second location result finds null and
            // calls nothing.
            controller.locationCallback = null;
        }
    }

}
