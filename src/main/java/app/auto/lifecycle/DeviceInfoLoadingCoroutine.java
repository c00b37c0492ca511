/*
 * This coroutine body shows the synchronizer's progress dialog while device info loads, but only
 * if the scope it was started in is still active. The dialog it shows is the one the error and
 * success bodies later cancel, so those calls must follow this one.
 */
package app.auto.lifecycle;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScopeKt;

import ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer$onDeviceInfoLoading$2", f = "DeviceInfoSynchronizer.kt", l = {}, m = "invokeSuspend")
public final class DeviceInfoLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Filled in only by create, so an instance built directly with the constructor has no scope
    // for the active check.
    public Object scope;
    public final DeviceInfoSynchronizer synchronizer;

    public DeviceInfoLoadingCoroutine(DeviceInfoSynchronizer synchronizer, Continuation<? super DeviceInfoLoadingCoroutine> completion) {
        super(2, (Continuation) completion);
        this.synchronizer = synchronizer;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        DeviceInfoLoadingCoroutine obj = new DeviceInfoLoadingCoroutine(synchronizer, (Continuation) completion);
        obj.scope = scope;
        return (Continuation<Unit>) (Continuation) obj;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DeviceInfoLoadingCoroutine) (Object) create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A cancelled scope skips showing the dialog, so no dialog is left open with nothing to
        // close it.
        if (!CoroutineScopeKt.isActive((CoroutineScope)scope)) {
            return Unit.INSTANCE;
        }
        this.synchronizer.progressDialog.show();
        return Unit.INSTANCE;
    }
}
