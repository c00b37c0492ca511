/*
 * Coroutine body run when a speed-limit feedback response arrives. It records a submit_ui_report
 * event carrying the response code through the presenter's getPresenter(), then shows a
 * confirmation message on the presenter's view. It does no suspending work, so invokeSuspend
 * finishes in one pass and returns Unit.
 */
package speedlimit;

import ai.zalo.kiki.auto.utils.ContextUtilsKt2;
import ai.zalo.kiki.car.R;

import app.mapcache.SLFeedbackData;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.speedlimit.SpeedLimitPresenter$onFeedbackSpeedLimit$1", f = "SpeedLimitPresenter.kt", l = {}, m = "invokeSuspend")
public final class FeedbackResponseAction extends SuspendLambda implements Function2 {
    public final int responseCode;
    public final SpeedLimitPresenter presenter;

    public FeedbackResponseAction(SpeedLimitPresenter speedLimitPresenter, int i, Continuation continuation) {
        super(2, continuation);
        this.presenter = speedLimitPresenter;
        this.responseCode = i;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create builds a fresh copy bound to the new continuation, with the same presenter and
        // response code, so each launch starts with its own state.
        return (Continuation<Unit>) (Continuation) new FeedbackResponseAction(this.presenter, this.responseCode, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FeedbackResponseAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        fg.f_2.g(obj);
        SpeedLimitPresenter speedLimitPresenter = this.presenter;
        // The event carries the response code exactly as it was passed to the constructor, boxed
        // as an Integer.
        speedLimitPresenter.getPresenter().trackEvent(new SLFeedbackData("submit_ui_report", new Integer(this.responseCode), null, 12));
        // The message text comes from a string resource and is turned into a String before it is
        // handed to the view.
        speedLimitPresenter.view.showMessage(ContextUtilsKt2.getTextRes(R.string.speed_limit_feedback_response_text).toString());
        return Unit.INSTANCE;
    }
}
