/*
 * This coroutine body handles a successful device-info load. While its scope is active, it closes
 * the progress dialog and passes the captured DeviceInfo2 to the synchronizer. It then retries
 * activation with the activity's last activation source. create copies the synchronizer and device
 * info into a new instance and stores the scope there; invoke runs that instance straight away.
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

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer$onGetDeviceSuccess$2", f = "DeviceInfoSynchronizer.kt", l = {}, m = "invokeSuspend")
public final class DeviceInfoSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final DeviceInfoSynchronizer synchronizer;
    // The device info is captured when the coroutine is built and passed unchanged to
    // handleDeviceInfo.
    public final DeviceInfo2 deviceInfo2;

    public DeviceInfoSuccessCoroutine(DeviceInfoSynchronizer synchronizer, DeviceInfo2 deviceInfo, Continuation<? super DeviceInfoSuccessCoroutine> completion) {
        super(2, (Continuation) completion);
        this.synchronizer = synchronizer;
        this.deviceInfo2 = deviceInfo;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        DeviceInfoSuccessCoroutine obj = new DeviceInfoSuccessCoroutine(synchronizer, deviceInfo2, (Continuation) completion);
        obj.scope = scope;
        return (Continuation<Unit>) (Continuation) obj;
    }

    @Override
    public final Object invoke(Object scope, Object completion2) {
        return ((DeviceInfoSuccessCoroutine) (Object) create((CoroutineScope)scope, (Continuation)completion2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // When the scope is no longer active, the result is dropped: handleDeviceInfo is not
        // called and activation is not retried.
        if (!CoroutineScopeKt.isActive((CoroutineScope)scope)) {
            return Unit.INSTANCE;
        }
        DeviceInfoSynchronizer synchronizer = this.synchronizer;
        // The dialog is cancelled before the info is handled, so any UI that handleDeviceInfo
        // opens does not sit under the progress dialog.
        synchronizer.progressDialog.cancel();
        synchronizer.handleDeviceInfo(deviceInfo2);
        CarMainActivity activity = synchronizer.activity;
        // This is the same activation retry the error path makes, so activation is retried whether
        // the load succeeded or failed.
        activity.checkAndActivate(activity.lastActivateSource);
        return Unit.INSTANCE;
    }
}
