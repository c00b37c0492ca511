/*
 * A suspend lambda with no suspension points that fills the controller's pending banner action log
 * for a shown banner. invoke builds a fresh copy through create and runs invokeSuspend at once.
 * Under the controller's lock it keeps the pending log when it belongs to the same banner id, or
 * replaces it with a new one. It then sets the id, show time, session id, show action, error
 * reason, offline TTS text and current speed.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;
import ai.zalo.kiki.auto.utils.LocationTracker;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.struggle_user.StruggleHelperBannerActionLog;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import app.effect.FeedbackCodes;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import concurrent.Numbers;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController$logShowBanner$1", f = "UserStruggleLifecycleController.kt", l = {}, m = "invokeSuspend")
public final class LogShowBannerCoroutine extends SuspendLambda implements Function2 {
    public final UserStruggleLifecycleController controller;
    public final StruggleDialog dialog;
    public final StruggleHelperBannerActionLog.ShowAction showAction;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation creates a new instance for the given scope and completion and runs it
        // straight away with Unit as the starting result.
        return ((LogShowBannerCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if started with a failure result. With no suspension points this is the only
        // way in.
        ResultKt.throwOnFailure(obj);
        UserStruggleLifecycleController lifecycleController = controller;
        // pendingLog is checked, replaced and filled inside one lock block, so all the fields
        // below end up in the same log object.
        synchronized (lifecycleController.lock) {
            StruggleHelperBannerActionLog struggleHelperBannerActionLog = lifecycleController.pendingLog;
            // The pending log is reused only when its banner id equals the dialog id as a string.
            // A pending id "7" with dialog id 7 keeps the log, while a null pending log or an id
            // "8" starts a new one from the activity's current action log.
            if (!Intrinsics.areEqual(struggleHelperBannerActionLog != null ? struggleHelperBannerActionLog.getBanner_id() : null, String.valueOf(dialog.id))) {
                lifecycleController.pendingLog = new StruggleHelperBannerActionLog(lifecycleController.activity.currentActionLog());
            }
            Long shownTime = dialog.shownTime;
            // Falls back to the current time when the dialog has no recorded shown time.
            long longValue = shownTime != null ? shownTime : System.currentTimeMillis();
            StruggleHelperBannerActionLog log = lifecycleController.pendingLog;
            if (log != null) {
                log.setBanner_id(String.valueOf(dialog.id));
            }
            StruggleHelperBannerActionLog log2 = lifecycleController.pendingLog;
            if (log2 != null) {
                log2.setShow_time_stamp(new Long(longValue));
            }
            StruggleHelperBannerActionLog log3 = lifecycleController.pendingLog;
            if (log3 != null) {
                String bannerKey = dialog.bannerKey;
                // The session id is the banner key when present. Otherwise it is the id and show
                // time joined by an underscore, so id 7 shown at 1000 gives "7_1000".
                log3.setSession_id(bannerKey == null ? dialog.id + "_" + longValue : bannerKey);
            }
            StruggleHelperBannerActionLog log4 = lifecycleController.pendingLog;
            if (log4 != null) {
                log4.setShow_action(showAction);
            }
            StruggleHelperBannerActionLog log5 = lifecycleController.pendingLog;
            if (log5 != null) {
                log5.setFbc_reason(dialog.errorReason);
            }
            StruggleHelperBannerActionLog log6 = lifecycleController.pendingLog;
            if (log6 != null) {
                // Looks the error voice key up in the feedback code map. When there is no entry,
                // the key itself is logged.
                String ttsText = (String) ((Map) FeedbackCodes.codeMap.getValue()).get(dialog.errorVoiceKey);
                log6.setTts_offline(ttsText == null ? dialog.errorVoiceKey : ttsText);
            }
            StruggleHelperBannerActionLog log7 = lifecycleController.pendingLog;
            if (log7 != null) {
                // The speed is read when this coroutine runs, not when the dialog was built.
                int speed = Numbers.toInt(LocationTracker.speed);
                log7.setCurrent_speed(new Integer(speed));
            }

        }
        return Unit.INSTANCE;
    }

    // Arity 2 matches the scope and continuation pair that invoke receives.
    public LogShowBannerCoroutine(UserStruggleLifecycleController userStruggleLifecycleController, StruggleDialog struggleDialog, StruggleHelperBannerActionLog.ShowAction showAction, Continuation<? super LogShowBannerCoroutine> completion) {
        super(2, (Continuation) completion);
        this.controller = userStruggleLifecycleController;
        this.dialog = struggleDialog;
        this.showAction = showAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        StruggleDialog struggleDialog = this.dialog;
        StruggleHelperBannerActionLog.ShowAction currentShowAction = this.showAction;
        return (Continuation<Unit>) (Continuation) new LogShowBannerCoroutine(controller, struggleDialog, currentShowAction, (Continuation) completion);
    }
}
