/*
 * Wires a DeviceInfoPresenter from three dependencies resolved out of the Koin scope: the
 * conversation store, the key-value database service and the value resolver. Each is looked up by
 * type with no qualifier or parameters.
 */
package app.di;

import ai.zalo.kiki.core.data.db.KeyValueDBService;
import app.deviceinfo.ConversationStore;
import app.deviceinfo.DeviceInfoPresenter;
import app.directive4.ValueResolver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Produces a DeviceInfoPresenter.
 */
public final class DeviceInfoPresenterDefinition extends Lambda implements Function2 {
    /**
     * Shared stateless instance. All construction happens inside invoke.
     */
    public static final DeviceInfoPresenterDefinition INSTANCE = new DeviceInfoPresenterDefinition();

    public DeviceInfoPresenterDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Arguments are passed positionally as ConversationStore, KeyValueDBService,
        // ValueResolver, and must match the presenter constructor's order. If any one lookup fails
        // because it is not registered, the presenter is not created.
        return new DeviceInfoPresenter((ConversationStore) scope.get(Reflection.getOrCreateKotlinClass(ConversationStore.class), (Qualifier) null, null), (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), (Qualifier) null, null), (ValueResolver) scope.get(Reflection.getOrCreateKotlinClass(ValueResolver.class), (Qualifier) null, null));
    }
}
