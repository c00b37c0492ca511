/*
 * Koin single definition that builds a ConsentUseCaseImpl from the SettingUseCase and
 * KeyValueDBService bound in the scope.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import app.consent.ConsentUseCaseImpl;

public final class SettingDataSourceDefinition extends Lambda implements Function2 {


    public static final SettingDataSourceDefinition INSTANCE = new SettingDataSourceDefinition();

    public SettingDataSourceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups are unqualified, so each takes the default binding for its type; if either
        // is missing, scope.get throws and no ConsentUseCaseImpl is created. The ParametersHolder
        // is checked but never read.
        return new ConsentUseCaseImpl((SettingUseCase) scope.get(Reflection.getOrCreateKotlinClass(SettingUseCase.class), null, null), (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null));
    }
}
