/*
 * Coroutine body for a flow's completion hook in the speed-limit data source. It logs onStop,
 * stops and then destroys the feedback service, and cancels the child jobs of the data source's
 * coroutine context.
 */
package speedlimit;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import kotlinx.coroutines.JobKt;
import timber.log.Timber;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.speedlimit.SpeedLimitDataSourceImpl$speedLimitState$2$1$2", f = "SpeedLimitDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class OnStopCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final SpeedLimitDataSourceImpl outerSource;

    public OnStopCollector(SpeedLimitDataSourceImpl speedLimitDataSourceImpl, Continuation continuation) {
        super(3, continuation);
        this.outerSource = speedLimitDataSourceImpl;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the third argument, the continuation, is used; the first two are ignored, and the
        // body runs on a new instance without going through create.
        return new OnStopCollector(this.outerSource, (Continuation) obj3).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Timber.tag("SpeedLimit");
        Timber.d("onStop", new Object[0]);
        SpeedLimitDataSourceImpl speedLimitDataSourceImpl = this.outerSource;
        speedLimitDataSourceImpl.getFeedbackService().stop();
        speedLimitDataSourceImpl.getFeedbackService().destroy();
        // Passing null cancels the children without a specific cause, and the parent job in that
        // context stays active.
        JobKt.cancelChildren(speedLimitDataSourceImpl.getCoroutineContext(), null);
        return Unit.INSTANCE;
    }
}
