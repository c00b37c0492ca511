/*
 * Keeps the state of a suspended ServiceIntentExecutor.execute call and starts that call again
 * when the coroutine resumes.
 */
package app.directive.intent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.data.execute_intent.ServiceIntent", f = "AndroidExecuteIntent.kt", l = {109}, m = "execute")
public final class ServiceIntentExecution extends ContinuationImpl {
    public final ServiceIntentExecutor executor;
    public Object result;
    public int resumeState;

    public ServiceIntentExecution(ServiceIntentExecutor executor, Continuation<? super ServiceIntentExecution> continuation) {
        super((Continuation) continuation);
        this.executor = executor;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set. For example, 0 becomes 0x80000000; the low bits are untouched
        // before execute is entered again with this object.
        this.resumeState |= Integer.MIN_VALUE;
        return this.executor.execute(null, this);
    }
}
