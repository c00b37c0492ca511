/*
 * Holds the suspended state of a queryServer call on the handler so that the call can continue
 * later. On resume it saves the result, marks the label, and re-enters queryServer with this
 * object.
 */
package app.openapp;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.app_handle.OpenAppHandler", f = "OpenAppHandler.kt", l = 1319, m = "queryServer")
public final class QueryServerContinuation extends ContinuationImpl {
    /**
     * Set by queryServer while it is suspended; nothing here reads or writes it.
     */
    public OpenAppHandler savedHandler;
    public Object result;
    public int label;
    public final OpenAppHandler owner;

    public QueryServerContinuation(OpenAppHandler mapHandler, Continuation<? super QueryServerContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = mapHandler;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit and keeps the lower bits: label 1 becomes 0x80000001. queryServer is
        // then re-entered with null for its other two arguments, so it has to rely on the state
        // held here.
        this.label |= Integer.MIN_VALUE;
        return OpenAppHandler.queryServer(this.owner, null, null, this);
    }
}
