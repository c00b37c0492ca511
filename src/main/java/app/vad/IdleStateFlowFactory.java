/*
 * Singleton no-argument function that builds a status state flow starting at Idle.
 */
package app.vad;

import app.status.AsrStatusEvent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.StateFlowKt;

public final class IdleStateFlowFactory extends Lambda implements Function0 {
    public static final IdleStateFlowFactory INSTANCE = new IdleStateFlowFactory();

    public IdleStateFlowFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call creates a new flow and a new Idle event, so separate callers never share
        // state.
        return StateFlowKt.MutableStateFlow(new AsrStatusEvent.Idle());
    }
}
