/*
 * Resolves the ActionLogV2 instance from the Koin container for the handler given to the
 * constructor. Each invoke performs a fresh resolve; nothing is cached here.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import app.di.KoinAware;
import app.di.ScopeAware;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ActionLogLazy extends Lambda implements Function0 {

    public final KoinAware koin;

    /**
     * The handler is kept only as a KoinAware, which supplies the scope for the lookup.
     */
    public ActionLogLazy(CompoundCommandHandler handler) {
        super(0);

        this.koin = handler;
    }

    @Override
    public final Object invoke() {
        KoinAware koin = this.koin;
        // Scope-aware components resolve from their own scope, others from the root scope
        return (koin instanceof ScopeAware ? ((ScopeAware) koin).getScope() : koin.getKoin().scopes.root)
                .resolve(null, Reflection.getOrCreateKotlinClass(ActionLogV2.class), null);
    }
}
