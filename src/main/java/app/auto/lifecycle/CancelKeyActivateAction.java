/*
 * Cancels key activation by calling the controller's onCancel when invoked as a no-argument
 * function.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.KeyActivateController;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class CancelKeyActivateAction extends Lambda implements Function0 {

    public final KeyActivateController controller;

    public CancelKeyActivateAction(KeyActivateController keyActivateController) {
        super(0);
        this.controller = keyActivateController;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        // null is passed as onCancel's only argument.
        this.controller.onCancel(null);
        return Unit.INSTANCE;
    }
}
