/*
 * Koin definition function that builds an AsrInteractor around the ASRService resolved from the
 * same scope. The scope and parameter holder are checked for null first, and the holder is not
 * otherwise used. If no ASRService is registered, the Koin lookup throws before construction.
 */
package app.di;

import ai.zalo.kiki.core.domain.services.ASRService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import voice.asr.impl.AsrInteractor;

/** Koin: 'single' AsrInteractor wrapping the ASRService. */
public final class AsrAdapterDefinition extends Lambda implements Function2 {
    public static final AsrAdapterDefinition INSTANCE = new AsrAdapterDefinition();

    public AsrAdapterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope single = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Unqualified lookup, made with no parameters.
        return new AsrInteractor((ASRService)
                single.get(Reflection.getOrCreateKotlinClass(ASRService.class), null, null));
    }
}
