package app.onboarding2;

public final class ResumeWithUnitAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlinx.coroutines.CancellableContinuation<? super kotlin.Unit> $continuation;

    public ResumeWithUnitAction(kotlinx.coroutines.CancellableContinuation<? super kotlin.Unit> continuation) {
        super(0);
        this.$continuation = continuation;
    }

    /**
     * Each call resumes the continuation, so this must be invoked at most once.
     */
    @Override
    public final kotlin.Unit invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        this.$continuation.resumeWith(unit);
        return unit;
    }
}
