package app.effect;

import ai.zalo.kiki.core.app.InterruptEvent;
import ai.zalo.kiki.core.app.InterruptEventListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The listener list is static, so every reference to this bus shares one set of listeners.
 */
public final class InterruptEventBus {
    public static final ArrayList listeners = new ArrayList();
    public static final InterruptEventBus INSTANCE = new InterruptEventBus();

    public static synchronized void addListener(InterruptEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Adding a listener twice is ignored, so each listener gets an event once.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Listeners run on the caller's thread with the lock held. Dispatch walks a copy of the list,
     * so a listener that adds or removes during dispatch affects only later events.
     */
    public static synchronized void dispatchEvent(@InterruptEvent int interruptEvent) {
        Iterator it = new ArrayList(listeners).iterator();
        while (it.hasNext()) {
            ((InterruptEventListener) it.next()).onInterruptEvent(interruptEvent);
        }
    }

    public static synchronized void removeListener(InterruptEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.remove(listener);
    }
}
