/*
 * Continuation state for the suspending sendHeartbeatLogToKikiServer: label tracks where the call
 * suspended, and result carries the value it resumes with.
 */
package ai.zalo.kiki.auto.utils;

@uj.e_2(c = "ai.zalo.kiki.auto.utils.ContextUtilsKt", f = "ContextUtils.kt", l = {182}, m = "sendHeartbeatLogToKikiServer")
public final class SendHeartbeatContinuation extends uj.c_2 {
    public int label;
    public Object result;

    public SendHeartbeatContinuation(kotlin.coroutines.Continuation<? super SendHeartbeatContinuation> completion) {
        super((kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters the suspending function with this object as its continuation.
        return ContextUtilsKt.sendHeartbeatLogToKikiServer(null, null, null, null, null, this);
    }
}
