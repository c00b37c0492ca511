/*
 * Suspension state for MelveNixHandler.ttsLinkForText, keeping the handler and a TTSLogV2 in its
 * L$ fields between suspensions. Resuming records the delivered value in result, sets the sign bit
 * of label and calls the static ttsLinkForText with this handler and itself as the continuation.
 */
package app.melvenix;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_tts.MelveNixHandler", f = "MelveNixHandler.kt", l = {260}, m = "ttsLinkForText")
public final class TtsLinkForTextState extends ContinuationImpl {
    public MelveNixHandler L$0;
    public TTSLogV2 L$1;
    public Object result;
    public int label;
    public final MelveNixHandler this$0;

    public TtsLinkForTextState(MelveNixHandler melveNixHandler, Continuation<? super TtsLinkForTextState> continuation) {
        super((Continuation) continuation);
        this.this$0 = melveNixHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MelveNixHandler.ttsLinkForText(this.this$0, (String) null, (TTSLogV2) null, this);
    }
}
