/*
 * This turns a boolean activity result into a coroutine resume. The controller's stored
 * continuation is resumed with the granted value through safeResume.
 */
package app.auto.lifecycle;

import kotlin.coroutines.Continuation;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PermissionResultResumer implements ActivityResultCallback {
    public final PermissionController controller;

    public PermissionResultResumer(PermissionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result must be a Boolean; any other type throws ClassCastException.
        Boolean bool = (Boolean)result;
        ArrayList list = PermissionController.pendingRequests;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Continuation continuation = controller.requestPermissionContinuation;
        if (continuation != null) {
            ExtensionsKt.safeResume(continuation, bool);
        } else {
            // This throws if the result arrives before the controller has stored a continuation to
            // resume.
            Intrinsics.throwUninitializedPropertyAccessException("requestPermissionContinuation");
            throw null;
        }
    }
}
