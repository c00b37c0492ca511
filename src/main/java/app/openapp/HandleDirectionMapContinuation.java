/*
 * Saved state for OpenAppHandler.handleDirectionMap across its suspension. It keeps the handler, a
 * Context and a PreloadState, plus the resumed input and the label.
 */
package app.openapp;

import android.content.Context;

import app.state.PreloadState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.app_handle.OpenAppHandler", f = "OpenAppHandler.kt", l = {1088}, m = "handleDirectionMap")
public final class HandleDirectionMapContinuation extends ContinuationImpl {
    public OpenAppHandler owner;
    public Context context;
    public PreloadState directionMap;
    public Object input;
    public int label;
    // ownerRef is fixed in the constructor and is the handler re-entered on resume, while owner is
    // a separate mutable slot.
    public final OpenAppHandler ownerRef;

    public HandleDirectionMapContinuation(OpenAppHandler openAppHandler, Continuation<? super HandleDirectionMapContinuation> continuation) {
        super((Continuation) continuation);
        this.ownerRef = openAppHandler;
    }

    // After storing the resumed value, label gets its sign bit set with its lower bits kept. Then
    // handleDirectionMap is called with a null first argument and this continuation.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.ownerRef.handleDirectionMap(null, this);
    }
}
