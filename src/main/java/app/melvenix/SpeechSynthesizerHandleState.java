/*
 * Suspension state for SpeechSynthesizerExecutor.handleSpeechSynthesizer, keeping the executor,
 * directive and TTS log in its L$ fields across suspensions, with label and result holding the
 * resume point and value. Resuming flags label and re-enters handleSpeechSynthesizer with this
 * object as its continuation.
 */
package app.melvenix;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_tts.SpeechSynthesizerExecutor", f = "SpeechSynthesizerExecutor.kt", l = {115, 117}, m = "handleSpeechSynthesizer")
public final class SpeechSynthesizerHandleState extends ContinuationImpl {
    public SpeechSynthesizerExecutor L$0;
    public Directive.SpeechSynthesizer L$1;
    public TTSLogV2 L$2;
    public Object result;
    public int label;
    public final SpeechSynthesizerExecutor this$0;

    public SpeechSynthesizerHandleState(SpeechSynthesizerExecutor speechSynthesizerExecutor, Continuation<? super SpeechSynthesizerHandleState> continuation) {
        super((Continuation) continuation);
        this.this$0 = speechSynthesizerExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption without disturbing the resume point kept in the lower
        // bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleSpeechSynthesizer((Directive.SpeechSynthesizer) null, (TTSLogV2) null, this);
    }
}
