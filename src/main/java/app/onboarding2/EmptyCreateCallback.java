package app.onboarding2;

/**
 * Shared callback that does nothing except return kotlin.Unit.INSTANCE.
 */
public final class EmptyCreateCallback extends bk.o_2 implements ak.a_2 {
    public static final EmptyCreateCallback INSTANCE = new EmptyCreateCallback();

    public EmptyCreateCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
