/*
 * Holds the suspended state of MapAppHandler.queryServer: the last resume value, the label, and a
 * saved handler. When resumed, it hands control back to queryServer.
 */
package app.compound.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.MapAppHandler", f = "MapAppHandler.kt", l = 314, m = "queryServer")
public final class QueryServerContinuation extends ContinuationImpl {
    public MapAppHandler savedHandler;
    public Object result;
    public int label;
    public final MapAppHandler mapAppHandler;

    public QueryServerContinuation(MapAppHandler mapAppHandler, Continuation<? super QueryServerContinuation> continuation) {
        super((Continuation) continuation);
        this.mapAppHandler = mapAppHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention that lets
        // queryServer recognise this object as a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        // queryServer is re-entered with this object as its continuation, so it continues the
        // suspended call from the saved label.
        return MapAppHandler.queryServer(this.mapAppHandler, null, null, this);
    }
}
