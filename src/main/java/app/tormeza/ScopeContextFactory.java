/*
 * Supplies Dispatchers.Default as the lazy coroutine context, through one shared instance.
 */
package app.tormeza;

import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;

public final class ScopeContextFactory extends Lambda implements Function0 {
    public static final ScopeContextFactory INSTANCE = new ScopeContextFactory();

    public ScopeContextFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Dispatchers.getDefault();
    }
}
