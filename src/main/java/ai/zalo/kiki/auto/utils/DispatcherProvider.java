package ai.zalo.kiki.auto.utils;

public final class DispatcherProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DispatcherProvider instance = new DispatcherProvider();

    public DispatcherProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Returns the same kotlinx.coroutines.Dispatchers.getDefault() on every call.
        return kotlinx.coroutines.Dispatchers.getDefault();
    }
}
