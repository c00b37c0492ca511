/*
 * Supplies the shared no-op create callback that Navigator.NavigatorDefaults.navigate passes as
 * onCreate when bit 4 of its mask is set.
 */
package app.onboarding2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared callback that does nothing except return kotlin.Unit.INSTANCE.
 */
public final class EmptyCreateCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyCreateCallback INSTANCE = new EmptyCreateCallback();

    public EmptyCreateCallback() {
        // Arity 0 marks this function as taking no arguments.
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
