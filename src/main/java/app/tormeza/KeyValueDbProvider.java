/*
 * A no-argument function that resolves the KeyValueDBService from Koin for any KoinComponent
 * owner.
 */
package app.tormeza;

import ai.zalo.kiki.core.data.db.KeyValueDBService;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;

public final class KeyValueDbProvider extends Lambda implements Function0 {
    public final KoinComponent owner;

    public KeyValueDbProvider(KoinComponent owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.owner;
        // FloatingButtonService wraps this in a lazy, so the store is looked up there once. Its
        // owner is not a KoinScopeComponent, so the root scope is used.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null);
    }
}
