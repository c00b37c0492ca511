/*
 * Keeps the state of a suspended LaunchIntentExecutor.execute call and starts that call again when
 * the coroutine resumes.
 */
package app.directive.intent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.data.execute_intent.LaunchIntent", f = "AndroidExecuteIntent.kt", l = {111, 114}, m = "execute")
public final class LaunchIntentExecution extends ContinuationImpl {
    public final LaunchIntentExecutor executor;
    public Object result;
    public int resumeState;

    public LaunchIntentExecution(LaunchIntentExecutor executor, Continuation<? super LaunchIntentExecution> continuation) {
        super((Continuation) continuation);
        this.executor = executor;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit leaves the low bits as they were. For example, 2 becomes 0x80000002
        // before execute is entered again with this object.
        this.resumeState |= Integer.MIN_VALUE;
        return this.executor.execute(null, this);
    }
}
