package ai.zalo.kiki.auto.utils;

@uj.e_2(c = "ai.zalo.kiki.auto.utils.ContextUtilsKt", f = "ContextUtils.kt", l = {182}, m = "sendHeartbeatLogToKikiServer")
public final class SendHeartbeatContinuation extends uj.c_2 {
    public int label;
    public Object result;

    public SendHeartbeatContinuation(sj.d_2<? super SendHeartbeatContinuation> completion) {
        super((sj.d_2) completion);
    }

    // Stores the result and calls sendHeartbeatLogToKikiServer again with this object, so the call
    // continues from its saved label.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        return ContextUtilsKt.sendHeartbeatLogToKikiServer(null, null, null, null, null, this);
    }
}
