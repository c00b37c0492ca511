/*
 * Holds process-wide UI state shared by the other classes here: a handler for UI messages and the
 * current main activity. RunOnActivityRunnable and UiVisibilityHandler read currentActivity. It
 * also merges exceptions thrown by undelivered-element handlers.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.internal.UndeliveredElementException;

public final class MainUiHelper {

    /**
     * Must be assigned before sendUiMessage is called, or that call throws an
     * uninitialized-property exception.
     */
    public static Handler uiHandler;
    /**
     * null when no main activity is registered. Readers here skip their work in that case.
     */
    public static CarMainActivity currentActivity;
    public static final MainUiHelper INSTANCE = new MainUiHelper();

    /**
     * Calls the handler on the element. With no throw, the incoming exception, possibly null, is
     * returned unchanged. On a throw, a new wrapping exception is returned if none existed or if
     * the existing one's cause is this same throwable; otherwise the throwable is added as
     * suppressed to the existing exception, which is returned.
     */
    public static final UndeliveredElementException callOnUndelivered(Function1 function1, Object element, UndeliveredElementException exception) {
        try {
            function1.invoke(element);
        } catch (Throwable throwable) {
            if (exception == null || exception.getCause() == throwable) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + element, throwable);
            }
            exception.addSuppressed(throwable);
        }
        return exception;
    }

    /**
     * Sends message what 0 with value as arg1. UiVisibilityHandler treats what 0 as a visibility
     * change for lagLayout, using arg1 as the visibility.
     */
    public static void sendUiMessage(int value) {
        Handler handler = uiHandler;
        if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiHandler");
            throw null;
        }
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message obtain = Message.obtain(handler, 0, value, 0);
        Handler handler2 = uiHandler;
        if (handler2 != null) {
            handler2.sendMessage(obtain);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("uiHandler");
            throw null;
        }
    }
}
