/*
 * Coroutine body for a flow's start hook in the speed-limit data source. It logs onStart under the
 * SpeedLimit tag, then launches StartSpeedLimitAction in the data source's own scope, and finally
 * checks the update state. Because launch returns at once, checkUpdateState runs without waiting
 * for that action to finish.
 */
package speedlimit;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.speedlimit.SpeedLimitDataSourceImpl$speedLimitState$2$1$1", f = "SpeedLimitDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class OnStartCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeedLimitDataSourceImpl outerSource;

    public OnStartCollector(SpeedLimitDataSourceImpl speedLimitDataSourceImpl, Continuation continuation) {
        super(2, continuation);
        this.outerSource = speedLimitDataSourceImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnStartCollector(this.outerSource, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke takes the flow collector and the continuation, builds a fresh instance through
        // create, and runs its body with Unit as the input.
        return ((OnStartCollector) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Timber.tag applies only to the next log call, so it must come straight before Timber.d.
        Timber.tag("SpeedLimit");
        Timber.d("onStart", new Object[0]);
        SpeedLimitDataSourceImpl speedLimitDataSourceImpl = this.outerSource;
        // The data source serves as the coroutine scope for the launch, and getLaunchSingleUpdate
        // adds to the context the action runs in.
        BuildersKt.launch(speedLimitDataSourceImpl, speedLimitDataSourceImpl.getLaunchSingleUpdate(), CoroutineStart.DEFAULT, new StartSpeedLimitAction(speedLimitDataSourceImpl, null));
        speedLimitDataSourceImpl.checkUpdateState();
        return Unit.INSTANCE;
    }
}
