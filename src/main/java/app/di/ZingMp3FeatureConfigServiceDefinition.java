/*
 * Koin definition function that builds a ZingMp3FeatureConfigServiceImpl from the Context,
 * SettingUseCase and ConfigUseCase in the scope. The three lookups run in that order before
 * construction, so a missing Context is reported before the others.
 */
package app.di;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import app.autolog.config.ZingMp3FeatureConfigServiceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' ZingMp3FeatureConfigServiceImpl built from config, settings and the context. */
public final class ZingMp3FeatureConfigServiceDefinition extends Lambda implements Function2 {
    public static final ZingMp3FeatureConfigServiceDefinition INSTANCE = new ZingMp3FeatureConfigServiceDefinition();

    public ZingMp3FeatureConfigServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope scope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        Context ctx = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        SettingUseCase settingsUseCase =
                (SettingUseCase) scope.get(Reflection.getOrCreateKotlinClass(SettingUseCase.class), null, null);
        ConfigUseCase configUseCase =
                (ConfigUseCase) scope.get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null);
        // The constructor takes config, then settings, then context, the reverse of the lookup
        // order. Resolving into locals first keeps the lookup order independent of the argument
        // order, so either can change without affecting the other.
        return new ZingMp3FeatureConfigServiceImpl(configUseCase, settingsUseCase, ctx);
    }
}
