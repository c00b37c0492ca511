/*
 * Holds the suspended state of OpenAppHandler.extractFirstVideo between resumptions. That state is
 * a shared ObjectRef, a result slot, the resumed input and the label counter.
 */
package app.openapp;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.app_handle.OpenAppHandler", f = "OpenAppHandler.kt", l = {943, 961}, m = "extractFirstVideo")
public final class ExtractFirstVideoContinuation extends ContinuationImpl {
    public Object result;
    public Ref.ObjectRef state;
    public Object input;
    public int label;
    public final OpenAppHandler owner;

    public ExtractFirstVideoContinuation(OpenAppHandler openAppHandler, Continuation<? super ExtractFirstVideoContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = openAppHandler;
    }

    // Stores the resumed value in input and sets the sign bit of label while keeping its other
    // bits. It then re-enters extractFirstVideo with this object as the continuation and null for
    // every other argument.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.extractFirstVideo(null, null, null, null, null, this);
    }
}
