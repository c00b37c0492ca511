/*
 * Handles the "extend" choice on the expired-key confirm dialog. It marks the controller as
 * extending. With no network it launches the no-network notice. With a network it idles the
 * assistant UI, stops voice, launches the expired-key extension and logs the choice.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.KeyActivateController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.AnalyticsLogger;
import ai.zalo.kiki.auto.utils.LoginSourceLogAction;
import ai.zalo.kiki.core.data.network.NetworkTools;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.settings.ConfirmDialog;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ExtendSessionAction extends Lambda implements Function1 {

    public final KeyActivateController controller;

    public ExtendSessionAction(KeyActivateController keyActivateController) {
        super(1);
        this.controller = keyActivateController;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        // Only the dialog's presence is checked; it is not otherwise used. An argument that is not
        // a ConfirmDialog throws ClassCastException.
        Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        // isExtending is set before the network check, so it becomes true on both branches,
        // including when extension cannot start.
        this.controller.isExtending = true;
        NetworkTools networkTools = NetworkTools.INSTANCE;
        CarMainActivity carMainActivity = this.controller.activity;
        if (!networkTools.isNetworkAvailable(carMainActivity)) {
            // The notice runs in the controller's lifecycle scope. This branch sends no analytics
            // event.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.controller.lifecycle), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, cont) -> KeyActivateNetworkCheckContinuationKt.notifyNoNetworkForKeyActivate(this.controller, (Continuation) cont));
        } else {
            // The UI goes idle and the voice service stops before the extension coroutine is
            // launched, so no listening session overlaps the extension flow.
            carMainActivity.getStateView().onAssistantIdle();
            this.controller.voiceService.stop();
            // The extension runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(carMainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, cont) -> ExpiredKeyExtendContinuationKt.extendExpiredKey(carMainActivity, (Continuation) cont));
            AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
            boolean isServiceBindable = carMainActivity.getWelcomeMessageController().isServiceBindable;
            analyticsLogger.getClass();
            // Logged as action "extend" with the welcome controller's isServiceBindable.
            // InputKeyExpiredAction logs "input_key" to the same event.
            AnalyticsLogger.logEventWithAction("expired_dialog_action", new LoginSourceLogAction("extend", isServiceBindable));
        }
        return Unit.INSTANCE;
    }
}
