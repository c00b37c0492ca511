/*
 * Koin single lambda that builds a SettingInteractor from the scope's SettingService,
 * KeyValueDBService and AuthenticateUseCase; the caller's parameters are ignored.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.setting.service.SettingService;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import app.setting.logic.SettingInteractor;

public final class SettingRepositoryFactory extends Lambda implements Function2 {
    public static final SettingRepositoryFactory INSTANCE = new SettingRepositoryFactory();

    public SettingRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The three lookups run left to right in constructor order, and each one is unqualified.
        // If any of them has no definition, Koin throws and the interactor is not created.
        return new SettingInteractor((SettingService) scope.get(Reflection.getOrCreateKotlinClass(SettingService.class), null, null), (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null), (AuthenticateUseCase) scope.get(Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null));
    }
}
