package settings.viewmodel;

import app.tormeza.TormeZa;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Resolves TormeZa lazily: from the component's own Koin scope when it has one, and otherwise
 * through its Koin instance. Each invoke looks it up again.
 */
public final class SettingsRepositoryProvider extends Lambda implements Function0 {
    public final KoinComponent koinScope;

    public SettingsRepositoryProvider(KoinComponent koinComponent) {
        super(0);
        this.koinScope = koinComponent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.koinScope;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().a.d).a(null, Reflection.getOrCreateKotlinClass(TormeZa.class), null);
    }
}
