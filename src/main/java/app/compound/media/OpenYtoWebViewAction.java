/*
 * Callback of two booleans that records which client label was used in the shared clientRef. When
 * the web view is ready, it also logs an "open_yto_wv_result" analytics event carrying the error
 * flag. The boxed invoke unboxes its arguments and returns Unit.
 */
package app.compound.media;

import ai.zalo.kiki.auto.utils.AnalyticsLogger;
import ai.zalo.kiki.auto.utils.WebViewSuccessAction;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.response.ObjectRef;
import kotlin.ResultKt;

public final class OpenYtoWebViewAction implements Function2 {
    public final ObjectRef<String> clientRef;

    public OpenYtoWebViewAction(ObjectRef<String> clientRef) {
        this.clientRef = clientRef;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Unboxing throws if either argument is null or not a Boolean.
        this.invoke((boolean) p1, (boolean) p2);
        return Unit.INSTANCE;
    }

    /**
     * Records which YouTube client was opened and logs the web view result when the web view was used.
     */
    public final void invoke(boolean isWebViewReady, boolean isError) {
        ObjectRef<String> clientRef = this.clientRef;
        // Any throwable from the event logging is caught here, so invoke returns normally. By then
        // clientRef already holds the web view label.
        try {
            if (isWebViewReady) {
                clientRef.element = "yto_client_qr_wv";
                WebViewSuccessAction action = new WebViewSuccessAction(isError);
                AnalyticsLogger.logEventWithAction("open_yto_wv_result", action);
            } else {
                clientRef.element = "yto_client_qr";
            }

            Unit unit = Unit.INSTANCE;
        } catch (Throwable error) {
            ResultKt.createFailure(error);
        }

    }
}
