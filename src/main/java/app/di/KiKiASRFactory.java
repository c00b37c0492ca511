/*
 * Builds a KiKiASRExp from beans resolved out of the calling Koin scope: an authentication use
 * case, the config service and a named AtomicReference. It then attaches an offline VAD interface
 * only when the resolved VADListener allows it. The ParametersHolder is null-checked but otherwise
 * unused.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.config.IKikiConfigService;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;

import java.util.concurrent.atomic.AtomicReference;

import vad.VADListener;

public final class KiKiASRFactory extends Lambda implements Function2 {
    public static final KiKiASRFactory INSTANCE = new KiKiASRFactory();

    public KiKiASRFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        Scope factory = (Scope) scopeArg;
        ParametersHolder it = (ParametersHolder) parametersArg;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolved by the di_using_assistant_action_log_v2 name, so an unnamed AtomicReference
        // binding would not satisfy it.
        AtomicReference actionLogReference = (AtomicReference) factory.get(Reflection.getOrCreateKotlinClass(AtomicReference.class), QualifierKt.named("di_using_assistant_action_log_v2"), null);
        KiKiASRExp kiKiASRExp = new KiKiASRExp(
                (AuthenticateUseCase) factory.get(Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null),
                (IKikiConfigService) factory.get(Reflection.getOrCreateKotlinClass(IKikiConfigService.class), null, null),
                actionLogReference);
        VADListener vadListener = (VADListener) factory.get(Reflection.getOrCreateKotlinClass(VADListener.class), null, null);
        // KikiVADInterface is looked up only inside this branch. When offline VAD is not allowed,
        // no such binding is needed and the ASR is returned without a VAD interface being set
        // here.
        if (vadListener.isAllowVadOffline()) {
            kiKiASRExp.setVADInterface((KikiVADInterface) factory.get(Reflection.getOrCreateKotlinClass(KikiVADInterface.class), null, null), vadListener);
        }
        return kiKiASRExp;
    }
}
