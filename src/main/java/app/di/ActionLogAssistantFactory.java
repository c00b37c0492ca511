package app.di;

import ai.zalo.kiki.core.data.audio_encoder.AACAudioEncoderImp;
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkService;
import android.content.Context;
import vad.VADListener;
import java.util.concurrent.atomic.AtomicReference;
import app.vad.KikiVadImp;

public final class ActionLogAssistantFactory extends bk.o_2 implements ak.p_2 {
    public static final ActionLogAssistantFactory INSTANCE = new ActionLogAssistantFactory();

    public ActionLogAssistantFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(it, "it");
        // aLazy is shared by the encoder config, the network service parameters, the listener
        // argument and the info logger.
        nj.f_2 aLazy = d5.c_2.k(1, new VadListenerInit(scope));
        // The reference is resolved under the di_using_assistant_action_log_v2 qualifier and
        // handed to both loggers, so they share it.
        AtomicReference reference = (AtomicReference) scope.a(null, bk.c0_2.a(AtomicReference.class), h1.e2_2.e("di_using_assistant_action_log_v2"));
        return new KikiVadImp((Context) scope.a(null, bk.c0_2.a(Context.class), null), new AACAudioEncoderImp(16000, ((VADListener) aLazy.getValue()).getEncoderConfig(), null, 4, null), (KikiVADNetworkService) scope.a(new LazyConfigSupplier(aLazy), bk.c0_2.a(KikiVADNetworkService.class), null), (VADListener) aLazy.getValue(), new ActionLogVadLogger(reference), new ActionLogInfoLogger(reference, aLazy));
    }
}
