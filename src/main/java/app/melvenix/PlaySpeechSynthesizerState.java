/*
 * Suspension state object for SpeechSynthesizerExecutor.playWithCache, tied to one executor and
 * the caller's continuation. On resumption it stores the delivered value, flags label and
 * re-enters playWithCache with itself as the continuation, which is how that method picks up again
 * after each suspension.
 */
package app.melvenix;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Holds playWithCache's state while it is suspended. The L$ fields, Z$0 and L$6 keep its
 * locals across suspensions; label and result record where and with what it resumes.
 */
@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_tts.SpeechSynthesizerExecutor", f = "SpeechSynthesizerExecutor.kt", l = {199, 201, 206, 217, 223, 228}, m = "playSpeechSynthesizer")
public final class PlaySpeechSynthesizerState extends ContinuationImpl {
    public String L$6;
    public boolean Z$0;
    public Object result;
    public int label;
    public SpeechSynthesizerExecutor L$0;
    public Directive.SpeechSynthesizer L$1;
    public Object L$2;
    public CoroutineContext L$3;
    public ObjectRef L$4;
    public Directive.SpeechSynthesizer L$5;
    // The executor whose playWithCache is re-entered; it is fixed at construction, unlike the L$
    // fields that change between suspensions.
    public final SpeechSynthesizerExecutor this$0;

    public PlaySpeechSynthesizerState(SpeechSynthesizerExecutor speechSynthesizerExecutor, Continuation<? super PlaySpeechSynthesizerState> continuation) {
        super((Continuation) continuation);
        this.this$0 = speechSynthesizerExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags this call as a resumption of an existing state object while
        // leaving the low bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        // Whatever playWithCache returns, including the coroutine suspension marker, goes straight
        // back to the coroutine machinery.
        return this.this$0.playWithCache((Directive.SpeechSynthesizer) null, (TTSLogV2) null, (CoroutineContext) null, this);
    }
}
