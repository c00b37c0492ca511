/*
 * Koin factory lambda that assembles a KikiVadImp from the Context, an AAC encoder, a VAD network
 * service, a VADListener and two loggers. The listener comes from one synchronized lazy shared by
 * every part built here, so VadListenerInit runs at most once per build and all parts see the same
 * listener.
 */
package app.di;

import kotlin.Lazy;
import kotlinx.coroutines.Dispatchers;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.data.audio_encoder.AACAudioEncoderImp;
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkService;
import android.content.Context;
import vad.VADListener;
import java.util.concurrent.atomic.AtomicReference;
import app.vad.KikiVadImp;

public final class KikiVadDefinition extends Lambda implements Function2 {
    public static final KikiVadDefinition INSTANCE = new KikiVadDefinition();

    public KikiVadDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lazy is forced by the encoder argument below, before the network service is
        // resolved, because Java evaluates arguments from left to right.
        Lazy aLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new VadListenerInit(scope));
        // One AtomicReference under this qualifier is given to both loggers, so they hold the same
        // reference object.
        AtomicReference reference = (AtomicReference) scope.get(Reflection.getOrCreateKotlinClass(AtomicReference.class), QualifierKt.named("di_using_assistant_action_log_v2"), null);
        // LazyConfigSupplier and ActionLogInfoLogger receive this same lazy rather than new ones,
        // and the encoder takes its bit rate from the listener and runs on the unconfined
        // dispatcher.
        return new KikiVadImp((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), new AACAudioEncoderImp(16000, ((VADListener) aLazy.getValue()).getAacEncodeBitRate(), Dispatchers.getUnconfined()), (KikiVADNetworkService) scope.get(Reflection.getOrCreateKotlinClass(KikiVADNetworkService.class), null, new LazyConfigSupplier(aLazy)), (VADListener) aLazy.getValue(), new ActionLogVadLogger(reference), new ActionLogInfoLogger(reference, aLazy));
    }
}
