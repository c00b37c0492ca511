package app.auto.lifecycle;

import app.tormeza.TormeZa;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves TormeZa for serviceUseCase, from the component's scope if it has one, else the root
 * scope. Runs on first read.
 */
public final class ServiceUseCaseProvider extends Lambda implements Function0 {
    public final KoinComponent component;
	
	public ServiceUseCaseProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }
	
	@Override
    public final Object invoke() {
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(TormeZa.class), null, null);
    }
}
