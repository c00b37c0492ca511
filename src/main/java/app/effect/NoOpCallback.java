/*
 * Shared zero-argument function that does nothing and returns Unit. Reuse INSTANCE wherever a
 * do-nothing callback is needed.
 */
package app.effect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback
        extends Lambda
        implements Function0 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
