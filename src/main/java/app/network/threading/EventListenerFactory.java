/*
 * Turns a single OkHttp EventListener into a factory: every call gets that same listener instance,
 * so any state the listener keeps is shared by all calls.
 */
package app.network.threading;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.EventListener;

public final class EventListenerFactory implements EventListener.Factory {
    public final EventListener eventListener;

    @Override
    public final EventListener create(Call call) {
        EventListener listener = this.eventListener;
        Intrinsics.checkNotNullParameter(listener, "$this_asFactory");
        Intrinsics.checkNotNullParameter(call, "it");
        return listener;
    }

    public EventListenerFactory(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
