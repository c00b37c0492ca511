package app.onboarding2;

/**
 * Shared callback that does nothing except return kotlin.Unit.INSTANCE.
 */
public final class EmptyDestroyCallback extends bk.o_2 implements ak.a_2 {
    public static final EmptyDestroyCallback INSTANCE = new EmptyDestroyCallback();

    public EmptyDestroyCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
