/*
 * Given the car's main activity, this one-argument function builds a request from the builder's
 * value and sends it through a client made for that activity. It then attaches two listeners to
 * the returned task. On success, LocationSettingsListener gets the permission controller; on
 * failure, ResolvableExceptionHandler gets the activity.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActivityLocationRequestLambda extends Lambda implements Function1 {
    public final re.d_2.a_2 requestBuilder;
    public final PermissionController controller;

    public ActivityLocationRequestLambda(re.d_2.a_2 requestBuilder, PermissionController permissionController) {
        super(1);
        this.requestBuilder = requestBuilder;
        this.controller = permissionController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object activity) {
        // The cast throws ClassCastException if the function is invoked with anything other than a
        // CarMainActivity.
        CarMainActivity ensureActivity = (CarMainActivity)activity;
        Intrinsics.checkNotNullParameter(ensureActivity, "$this$ensureActivity");
        ce.a_2 api = re.c_2.a;
        ce.c_2 settingsClient = new re.h_2(ensureActivity);
        // Only the builder's a value carries over into the request; the two flags are always false
        // and the last argument is always null.
        re.d_2 request = new re.d_2(requestBuilder.a, false, false, null);
        de.m_2.a_2 methodInvocationWrapper = new de.m_2.a_2();
        methodInvocationWrapper.a = new re.h0_2(request);
        methodInvocationWrapper.d = 2426;
        we.e0_2 task = settingsClient.b(0, methodInvocationWrapper.a());
        // Both listeners are registered with the same first argument, so success and failure are
        // delivered the same way.
        task.c(we.k_2.a, new LocationSettingsListener(controller));
        task.b(we.k_2.a, new ResolvableExceptionHandler(ensureActivity));
        return Unit.INSTANCE;
    }
}
