/*
 * Wires a StruggleBannerInteractor from four dependencies resolved by type with no qualifier: the
 * setting use case, the key-value database service, DefaultSettingUseCase and the app database.
 */
package app.di;

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.data.db.sqlite.KikiDatabase;
import struggle.StruggleBannerInteractor;
import app.setting.logic.DefaultSettingUseCase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Builds a StruggleBannerInteractor. It needs both SettingUseCase and
 * DefaultSettingUseCase, plus the key-value service and the database.
 */
public final class StruggleBannerInteractorDefinition extends Lambda implements Function2 {
    /**
     * Stateless definition function, shared through INSTANCE.
     */
    public static final StruggleBannerInteractorDefinition INSTANCE = new StruggleBannerInteractorDefinition();

    public StruggleBannerInteractorDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Constructor order is SettingUseCase, KeyValueDBService, DefaultSettingUseCase, database,
        // which differs from the order the class comment lists. Both use-case lookups are by their
        // own class, so SettingUseCase and DefaultSettingUseCase must each have a binding under
        // exactly that type. Lookups run left to right and stop at the first one that throws.
        return new StruggleBannerInteractor((SettingUseCase) scope.get(Reflection.getOrCreateKotlinClass(SettingUseCase.class), (Qualifier) null, null), (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), (Qualifier) null, null), (DefaultSettingUseCase) scope.get(Reflection.getOrCreateKotlinClass(DefaultSettingUseCase.class), (Qualifier) null, null), (KikiDatabase) scope.get(Reflection.getOrCreateKotlinClass(KikiDatabase.class), (Qualifier) null, null));
    }
}
