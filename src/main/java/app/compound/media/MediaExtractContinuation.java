/*
 * Holds the state of MediaAppHandler.extractFirstVideo across its two suspension points. L$0 and
 * the ObjectRef in L$1 carry values between them. On resume, invokeSuspend stores the result and
 * sets label's sign bit to mark a resumption.
 */
package app.compound.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import app.response.ObjectRef;

@DebugMetadata(
        f = "MediaAppHandler.kt",
        l = {237, 255},
        m = "extractFirstVideo",
        c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.MediaAppHandler"
)
public final class MediaExtractContinuation extends ContinuationImpl {
    public Object L$0;
    public ObjectRef L$1;
    public Object result;
    public int label;
    public final MediaAppHandler handler;

    public MediaExtractContinuation(MediaAppHandler mediaAppHandler, Continuation<? super MediaExtractContinuation> continuation) {
        super((Continuation) continuation);
        this.handler = mediaAppHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null goes in for all five value arguments; extractFirstVideo reads its state from this
        // continuation.
        return this.handler.extractFirstVideo(null, null, null, null, null, this);
    }
}
