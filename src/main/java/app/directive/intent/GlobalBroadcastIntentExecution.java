package app.directive.intent;

@uj.e_2(c = "ai.zalo.kiki.core.app.directive_handler.data.execute_intent.GlobalBroadcastIntent", f = "AndroidExecuteIntent.kt", l = {109}, m = "execute")
public final class GlobalBroadcastIntentExecution extends uj.c_2 {
    public final GlobalBroadcastExecutor executor;
    public Object result;
    public int resumeState;

    public GlobalBroadcastIntentExecution(GlobalBroadcastExecutor executor, sj.d_2<? super GlobalBroadcastIntentExecution> continuation) {
        super((sj.d_2) continuation);
        this.executor = executor;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks this frame as resumed, so execute continues from its saved point.
        this.resumeState |= Integer.MIN_VALUE;
        return this.executor.execute(null, this);
    }
}
