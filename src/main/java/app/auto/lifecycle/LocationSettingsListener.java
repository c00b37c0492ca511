/*
 * A success listener for the location-settings task. It resumes the controller's waiting
 * continuation with true when the result reports that either of its two checked flags is set.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public final class LocationSettingsListener<TResult> implements we.f_2 {
    public final PermissionController controller;

    public LocationSettingsListener(PermissionController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(Object o) {
        re.g_2 states = ((re.f_2)((re.e_2)o).a).v;
        // If the nested value is null, or both x and y are false, nothing happens and the
        // continuation is left waiting.
        if (states != null && (!states.x && !states.y ? 0 : 1) == 1) {
            Continuation continuation = this.controller.locationSettingContinuation;
            if (continuation != null) {
                ExtensionsKt.safeResume(continuation, Boolean.TRUE);
            } else {
                // This throws if the success arrives before the controller has stored its
                // continuation.
                Intrinsics.throwUninitializedPropertyAccessException("locationSettingContinuation");
                throw null;
            }
        }
    }
}
