/*
 * Turns a suspended coroutine into a plain callback: invoking it resumes the captured continuation
 * with Unit and then returns Unit.
 */
package app.onboarding2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;

public final class ResumeWithUnitAction extends Lambda<Unit> implements Function0<Unit> {
    public final CancellableContinuation<? super Unit> $continuation;

    public ResumeWithUnitAction(CancellableContinuation<? super Unit> continuation) {
        super(0);
        this.$continuation = continuation;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // A continuation can be resumed only once, so invoke this at most once per suspension.
        this.$continuation.resumeWith(unit);
        return unit;
    }
}
