/*
 * Assembles a KikiInfoProvider from three dependencies resolved in the Koin scope: the key-value
 * database service, the setting use case and the speech recognition service.
 */
package app.di;

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.domain.services.ASRService;
import app.effect.KikiInfoProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Produces a KikiInfoProvider.
 */
public final class KikiInfoProviderDefinition extends Lambda implements Function2 {
    /**
     * Stateless function object. The three lookups run on every invoke call.
     */
    public static final KikiInfoProviderDefinition INSTANCE = new KikiInfoProviderDefinition();

    public KikiInfoProviderDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Lookups run in this order: key-value service, then SettingUseCase, then ASRService. If
        // one throws, the later ones are never attempted.
        KeyValueDBService keyValueDBService = (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), (Qualifier) null, null);
        SettingUseCase settingUseCase = (SettingUseCase) scope.get(Reflection.getOrCreateKotlinClass(SettingUseCase.class), (Qualifier) null, null);
        ASRService asrService = (ASRService) scope.get(Reflection.getOrCreateKotlinClass(ASRService.class), (Qualifier) null, null);
        // The constructor order differs from the lookup order: key-value service, ASR service,
        // then setting use case. Keep that in mind when the constructor changes.
        return new KikiInfoProvider(keyValueDBService, asrService, settingUseCase);
    }
}
