/*
 * Keeps the state of a suspended LocalBroadcastExecutor.execute call, including a context and a
 * result handler, and starts that call again when the coroutine resumes.
 */
package app.directive.intent;

import ai.zalo.kiki.core.app.directive_handler.data.execute_intent.IResultHandler;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.data.execute_intent.LocalBroadcastIntent", f = "AndroidExecuteIntent.kt", l = {28, 109}, m = "execute")
public final class LocalBroadcastIntentExecution extends ContinuationImpl {
    // Fields on this object hold values for execute between its first run and its re-entry.
    public Context context;
    public final LocalBroadcastExecutor executor;
    public Object result;
    public int resumeState;
    public IResultHandler resultHandler;

    public LocalBroadcastIntentExecution(LocalBroadcastExecutor executor, Continuation<? super LocalBroadcastIntentExecution> continuation) {
        super((Continuation) continuation);
        this.executor = executor;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added. For example, 1 becomes 0x80000001; then execute is entered
        // again with null and this object.
        this.resumeState |= Integer.MIN_VALUE;
        return this.executor.execute(null, this);
    }
}
