/*
 * Bridges a lifecycle to two Kotlin callbacks, choosing which one to run from the event alone; the
 * source owner is never read.
 */
package app.settings2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs onCreate when the observed fragment is created and onDestroy when it is destroyed. */
public final class CreateDestroyObserver implements LifecycleEventObserver {
    public final Function0<Unit> onCreate;
    public final Function0<Unit> onDestroy;

    public CreateDestroyObserver(Function0<Unit> onCreate, Function0<Unit> onDestroy) {
        this.onCreate = onCreate;
        this.onDestroy = onDestroy;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only creation and destruction trigger a call; start, resume, pause, stop and any other
        // event fall through with nothing run.
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreate.invoke();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy.invoke();
        }
    }
}
