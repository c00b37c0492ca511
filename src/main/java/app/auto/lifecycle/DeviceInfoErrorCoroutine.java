/*
 * This coroutine body handles a failed device-info load. If its scope is still active, it closes
 * the synchronizer's progress dialog and hands every registered listener the same placeholder
 * DeviceInfo2. It then asks the activity to retry activation with its last activation source.
 * create and invoke follow the usual suspend-lambda pattern: a fresh instance per start, with the
 * scope stored on it.
 */
package app.auto.lifecycle;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScopeKt;

import ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer;
import ai.zalo.kiki.auto.ui.CarMainActivity;

import kotlin.Unit;
import q.DeviceInfo2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer$onGetDeviceInfoError$2", f = "DeviceInfoSynchronizer.kt", l = {}, m = "invokeSuspend")
public final class DeviceInfoErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create, not by the constructor, so this body must be started through create or
    // invoke before invokeSuspend reads it.
    public Object scope;
    public final DeviceInfoSynchronizer synchronizer;

    public DeviceInfoErrorCoroutine(DeviceInfoSynchronizer synchronizer, Continuation<? super DeviceInfoErrorCoroutine> completion) {
        super(2, (Continuation) completion);
        this.synchronizer = synchronizer;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        DeviceInfoErrorCoroutine obj = new DeviceInfoErrorCoroutine(synchronizer, (Continuation) completion);
        obj.scope = scope;
        return (Continuation<Unit>) (Continuation) obj;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DeviceInfoErrorCoroutine) (Object) create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // If the scope was cancelled, nothing is done: the dialog stays open and listeners are not
        // told about the failure.
        if (!CoroutineScopeKt.isActive((CoroutineScope)scope)) {
            return Unit.INSTANCE;
        }
        DeviceInfoSynchronizer synchronizer = this.synchronizer;
        synchronizer.progressDialog.cancel();
        // Each listener gets its own new DeviceInfo2 with the same fixed arguments, so no listener
        // can change what another one sees.
        for (DeviceInfoSynchronizer.DeviceInfoListener listener : synchronizer.listeners) {
            listener.onDeviceInfo(new DeviceInfo2(12, "", false, false));
        }
        CarMainActivity activity = synchronizer.activity;
        // Activation is retried only after the dialog is closed and all listeners are notified,
        // and it uses whatever source the activity last recorded.
        activity.checkAndActivate(activity.lastActivateSource);
        return Unit.INSTANCE;
    }
}
