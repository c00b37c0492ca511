package ai.zalo.kiki.auto.utils;

public final class DispatcherProvider extends bk.o_2 implements ak.a_2 {
    public static final DispatcherProvider instance = new DispatcherProvider();

    public DispatcherProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Returns the same sm.o0_2.b on every call.
        return sm.o0_2.b;
    }
}
