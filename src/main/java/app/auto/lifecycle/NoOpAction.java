/*
 * A stateless function with no arguments that does nothing and returns Unit. It is used where a
 * callback is required but no action is wanted, such as a dialog dismiss listener.
 */
package app.auto.lifecycle;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpAction extends Lambda implements Function0 {
    /**
     * There is no state, so a single shared instance serves every caller.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
