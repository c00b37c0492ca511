/*
 * Keeps the state of a suspended GlobalBroadcastExecutor.execute call and starts that call again
 * when the coroutine resumes.
 */
package app.directive.intent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.data.execute_intent.GlobalBroadcastIntent", f = "AndroidExecuteIntent.kt", l = {109}, m = "execute")
public final class GlobalBroadcastIntentExecution extends ContinuationImpl {
    public final GlobalBroadcastExecutor executor;
    public Object result;
    public int resumeState;

    public GlobalBroadcastIntentExecution(GlobalBroadcastExecutor executor, Continuation<? super GlobalBroadcastIntentExecution> continuation) {
        super((Continuation) continuation);
        this.executor = executor;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set and the low bits are untouched. For example, 0 becomes
        // 0x80000000; then execute is entered again with null and this object.
        this.resumeState |= Integer.MIN_VALUE;
        return this.executor.execute(null, this);
    }
}
