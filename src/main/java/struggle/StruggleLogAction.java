/*
 * A no-argument callback that clears the controller's active dialog, then sends a
 * BannerDismissLog. The log is built from the activity's current action log, the stored timestamp,
 * the current time in milliseconds, the dialog and the string in a shared reference.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class StruggleLogAction extends Lambda implements Function0 {

    public final UserStruggleLifecycleController controller;
    public final StruggleDialog dialog;
    public final long timestamp;
    /**
     * An ObjectRef is a mutable holder, so invoke sends the string it holds at call time, which
     * may have been set after this object was built.
     */
    public final ObjectRef<String> callback;

    public StruggleLogAction(UserStruggleLifecycleController userStruggleLifecycleController, StruggleDialog dialog, long timestamp, ObjectRef<String> callback) {
        super(0);
        this.controller = userStruggleLifecycleController;
        this.dialog = dialog;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.controller.activeDialog = null;
        new BannerDismissLog(this.controller.activity.currentActionLog(), this.timestamp, System.currentTimeMillis(), this.dialog, this.callback.element).sendLog();
        return Unit.INSTANCE;
    }
}
