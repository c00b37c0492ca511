/*
 * Koin definition function that builds an NlpUseCaseImpl from four scope dependencies and a
 * boolean Koin property. The dependencies are resolved one after another before construction, and
 * the parameter holder is only checked for null.
 */
package app.di;

import ai.zalo.kiki.core.app.assistant.service.NLPAnalyzerService;
import ai.zalo.kiki.core.app.config.IKikiConfigService;
import ai.zalo.kiki.core.domain.services.ASRConfigService;

import kotlin.jvm.functions.Function2;
import app.assistant.nlp.NlpUseCaseImpl;
import app.effect.KikiInfoProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' NlpUseCaseImpl; the "kiki_asr_only_kiki" property defaults to "false". */
public final class NlpRouterDefinition extends Lambda implements Function2 {
    public static final NlpRouterDefinition INSTANCE = new NlpRouterDefinition();

    public NlpRouterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope single = (Scope) p1;
        ParametersHolder parametersHolder = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        NLPAnalyzerService nLPAnalyzerService = (NLPAnalyzerService)
                single.get(Reflection.getOrCreateKotlinClass(NLPAnalyzerService.class), null, null);
        ASRConfigService aSRConfigService = (ASRConfigService)
                single.get(Reflection.getOrCreateKotlinClass(ASRConfigService.class), null, null);
        KikiInfoProvider kikiInfoProvider = (KikiInfoProvider)
                single.get(Reflection.getOrCreateKotlinClass(KikiInfoProvider.class), null, null);
        IKikiConfigService iKikiConfigService =
                (IKikiConfigService) single.get(Reflection.getOrCreateKotlinClass(IKikiConfigService.class), null, null);
        // getProperty returns the string property, or the default "false" when it is unset.
        // Boolean.parseBoolean gives true only for "true", ignoring case, so unset, "yes", "1" or
        // any other text all give false. For example, a property of "TRUE" gives true.
        return new NlpUseCaseImpl(
                nLPAnalyzerService,
                aSRConfigService,
                kikiInfoProvider,
                iKikiConfigService,
                Boolean.parseBoolean(single.getProperty("kiki_asr_only_kiki", "false")));
    }
}
