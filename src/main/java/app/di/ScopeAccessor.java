/*
 * Function0 that resolves the unqualified VADListener from the captured scope each time it is
 * invoked, so it can serve as the initializer of a kotlin Lazy.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import vad.VADListener;

/** Closure: lazy lookup of the VADListener from the Koin scope. */
public final class ScopeAccessor extends Lambda implements Function0 {
    /**
     * Scope captured at construction; the lookup happens only when invoke runs.
     */
    public final Scope scope;

    public ScopeAccessor(Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(VADListener.class), null, null);
    }
}
