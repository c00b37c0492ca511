/*
 * Wraps an optional no-argument callback as a Runnable so it can serve as an animator end action;
 * a null callback makes run do nothing.
 */
package app.chathead.tasks;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RunActionRunnable implements Runnable {
    public final Function0<Unit> action;

    public RunActionRunnable(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Function0<Unit> action = this.action;
        if (action != null) {
            action.invoke();
        }
    }
}
