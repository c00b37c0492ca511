/*
 * Keeps the state of a suspended ActivityBroadcastExecutor.execute call and starts that call again
 * when the coroutine resumes.
 */
package app.directive.intent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.data.execute_intent.ActivityIntent", f = "AndroidExecuteIntent.kt", l = {109}, m = "execute")
public final class ActivityIntentExecution extends ContinuationImpl {
    public final ActivityBroadcastExecutor executor;
    public Object result;
    public int resumeState;

    public ActivityIntentExecution(ActivityBroadcastExecutor executor, Continuation<? super ActivityIntentExecution> continuation) {
        super((Continuation) continuation);
        this.executor = executor;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit and keeps the low bits. For
        // example, a resumeState of 1 becomes 0x80000001 before execute is entered again with this
        // object.
        this.resumeState |= Integer.MIN_VALUE;
        return this.executor.execute(null, this);
    }
}
