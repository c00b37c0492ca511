package app.streaming;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.t1_2;

public final class SharedFlowProvider extends Lambda implements Function0 {
    public static final SharedFlowProvider INSTANCE = new SharedFlowProvider();

    public SharedFlowProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each invocation returns a new object. The singleton lambda itself holds no state.
        return t1_2.b(0, 0, 7);
    }
}
