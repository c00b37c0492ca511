package app.onboarding2;

public final class ResumeWithUnitAction extends bk.o_2 implements ak.a_2 {
    public final sm.j_2<nj.o_2> $continuation;

    public ResumeWithUnitAction(sm.k_2 continuation) {
        super(0);
        this.$continuation = continuation;
    }

    /**
     * Each call resumes the continuation, so this must be invoked at most once.
     */
    @Override
    public final Object invoke() {
        nj.o_2 unit = kotlin.Unit.INSTANCE;
        this.$continuation.resumeWith(unit);
        return unit;
    }
}
