package app.onboarding2;

/**
 * Shared callback that does nothing except return nj.o_2.a.
 */
public final class EmptyCreateCallback extends bk.o_2 implements ak.a_2 {
    public static final EmptyCreateCallback INSTANCE = new EmptyCreateCallback();

    public EmptyCreateCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return nj.o_2.a;
    }
}
