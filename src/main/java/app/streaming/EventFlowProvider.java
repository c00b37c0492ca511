/*
 * Stateless singleton supplier: each call returns a new MutableSharedFlow with no replay and no
 * extra buffer, so emit suspends until every collector takes the value, and values emitted with no
 * collectors are lost.
 */
package app.streaming;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventFlowProvider extends Lambda implements Function0 {
    public static final EventFlowProvider INSTANCE = new EventFlowProvider();

    public EventFlowProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }
}
