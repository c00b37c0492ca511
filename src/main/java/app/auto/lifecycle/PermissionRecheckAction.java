/*
 * Callback passed by DrawOverAppsPermissionRequest to showPermissionDialog; each invoke calls the
 * controller's recheck once and returns Unit.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionRecheckAction extends Lambda implements Function0 {
    public final PermissionController controller;
	
	public PermissionRecheckAction(PermissionController controller) {
        super(0);
        this.controller = controller;
    }
	
	@Override
    public final Object invoke() {
        controller.recheck();
        return Unit.INSTANCE;
    }
}
