package app.di;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.config.IKikiConfigService;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;

import java.util.concurrent.atomic.AtomicReference;

import vad.VADListener;

/**
 * Builds a KiKiASRExp from the auth use case, the config service and the action-log reference, and
 * attaches VAD only when the check below passes.
 */
public final class KiKiASRFactory extends bk.o_2 implements ak.p_2 {
    public static final KiKiASRFactory INSTANCE = new KiKiASRFactory();

    public KiKiASRFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        mo.i_2 factory = (mo.i_2) scopeArg;
        jo.a_2 it = (jo.a_2) parametersArg;
        bk.m_2.f(factory, "$this$factory");
        bk.m_2.f(it, "it");
        // The holder itself is passed on, not its current content.
        AtomicReference actionLogReference = (AtomicReference) factory.a(null, bk.c0_2.a(AtomicReference.class), h1.e2_2.e("di_using_assistant_action_log_v2"));
        KiKiASRExp kiKiASRExp = new KiKiASRExp(
                (AuthenticateUseCase) factory.a(null, bk.c0_2.a(AuthenticateUseCase.class), null),
                (IKikiConfigService) factory.a(null, bk.c0_2.a(IKikiConfigService.class), null),
                actionLogReference);
        // Resolved even when the branch below skips VAD, so a missing VADListener binding fails
        // either way.
        VADListener vadListener = (VADListener) factory.a(null, bk.c0_2.a(VADListener.class), null);
        if (kotlinx.coroutines.internal.m_2.f(null)) {
            kiKiASRExp.setVADInterface((KikiVADInterface) factory.a(null, bk.c0_2.a(KikiVADInterface.class), null), vadListener);
        }
        return kiKiASRExp;
    }
}
