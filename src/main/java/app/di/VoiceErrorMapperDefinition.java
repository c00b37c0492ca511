/*
 * Koin definition function that builds a VoiceErrorMapper from the MelveNixService and a Map
 * registered under the name error_voice_mapping.
 */
package app.di;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;

import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import voiceerror.VoiceErrorMapper;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' VoiceErrorMapper built from the MelveNixService and the "error_voice_mapping" map. */
public final class VoiceErrorMapperDefinition extends Lambda implements Function2 {
    public static final VoiceErrorMapperDefinition INSTANCE = new VoiceErrorMapperDefinition();

    public VoiceErrorMapperDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope scope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        MelveNixService melveNixService =
                (MelveNixService) scope.get(Reflection.getOrCreateKotlinClass(MelveNixService.class), null, null);
        // The Map must be bound with this qualifier. The lookup uses the raw Map class, so its key
        // and value types are not checked here, and it is passed on as a raw Map.
        Qualifier errorMappingQualifier = QualifierKt.named("error_voice_mapping");
        Map errorMap = (Map)
                scope.get(Reflection.getOrCreateKotlinClass(Map.class), errorMappingQualifier, null);
        // MelveNixService is resolved before the map, so if both are missing, the service lookup
        // is the one that fails first.
        return new VoiceErrorMapper(melveNixService, errorMap);
    }
}
