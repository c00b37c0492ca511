/*
 * Koin factory function that builds a SpeedLimitConfigServiceImpl from the ConfigUseCase and
 * SettingUseCase in the scope, plus a RemoteConfigProvider made on the spot. ConfigUseCase is
 * resolved before SettingUseCase, so if both are missing the error names ConfigUseCase.
 */
package app.di;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;

import kotlin.jvm.functions.Function2;
import app.autolog.config.SpeedLimitConfigServiceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import remoteconfig.RemoteConfigProvider;

/** Koin: 'factory' SpeedLimitConfigServiceImpl built from config, settings and a fresh RemoteConfigProvider. */
public final class SpeedLimitConfigServiceDefinition extends Lambda implements Function2 {
    public static final SpeedLimitConfigServiceDefinition INSTANCE = new SpeedLimitConfigServiceDefinition();

    public SpeedLimitConfigServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        ConfigUseCase configUseCase =
                (ConfigUseCase) factoryScope.get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null);
        SettingUseCase settingsUseCase =
                (SettingUseCase) factoryScope.get(Reflection.getOrCreateKotlinClass(SettingUseCase.class), null, null);
        // The RemoteConfigProvider is not taken from Koin, so each service built here gets its own
        // provider rather than one registered elsewhere.
        return new SpeedLimitConfigServiceImpl(configUseCase, settingsUseCase, new RemoteConfigProvider());
    }
}
