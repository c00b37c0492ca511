/*
 * When the VAD flow fails, builds a text from the cause's message and the throwable's own message.
 * It passes that text, with the tag "error_socket_closed", to activeCurrentSession on the VAD
 * interface. Nothing happens when asrExp has no VAD interface.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createVADFlow$4", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class VadSocketErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    // Set by invoke before invokeSuspend runs.
    public Throwable error;
    public final KiKiASRExp asrExp;

    public VadSocketErrorHandler(KiKiASRExp kiKiASRExp, Continuation<? super VadSocketErrorHandler> continuation) {
        super(3, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override
    public final Object invoke(Object collector, Object th, Object continuation) {
        VadSocketErrorHandler vadSocketErrorHandler = new VadSocketErrorHandler(asrExp, (Continuation) continuation);
        vadSocketErrorHandler.error = (Throwable) th;
        return vadSocketErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Throwable th = error;
        KikiVADInterface kikiVADInterface = asrExp.vadInterface;
        if (kikiVADInterface != null) {
            StringBuilder sb = new StringBuilder("websocket: failed: ");
            Throwable cause = th.getCause();
            // A missing cause appends the text "null". For example, a throwable with the message
            // "timeout" and no cause gives "websocket: failed: null | timeout".
            sb.append(cause != null ? cause.getMessage() : null);
            sb.append(" | ");
            sb.append(th.getMessage());
            kikiVADInterface.activeCurrentSession("error_socket_closed", sb.toString());
        }
        return Unit.INSTANCE;
    }
}
