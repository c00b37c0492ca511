/*
 * Callback that stores the client identifier to use in a shared ObjectRef, choosing the web-view
 * variant when the first flag is true.
 */
package app.openapp;

import ai.zalo.kiki.auto.utils.AnalyticsLogger;
import ai.zalo.kiki.auto.utils.WebViewSuccessAction;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class YtoClientUrlSetter implements Function2<Boolean, Boolean, Unit> {
    public final Ref.ObjectRef<String> urlHolder;

    public YtoClientUrlSetter(Ref.ObjectRef<String> objectRef) {
        this.urlHolder = objectRef;
    }

    /**
     * Both arguments are unboxed first, so a null Boolean throws before any work is done. With
     * true, the holder gets "yto_client_qr_wv" and an open_yto_wv_result event carries the second
     * flag. With false, it gets "yto_client_qr" and nothing is logged. Throwables inside the try
     * are caught, and Unit is returned either way.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Boolean obj, Boolean obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        Ref.ObjectRef<String> objectRef = this.urlHolder;
        Object createFailure;
        try {
            if (booleanValue) {
                objectRef.element = "yto_client_qr_wv";
                AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
                analyticsLogger.getClass();
                AnalyticsLogger.logEventWithAction("open_yto_wv_result", new WebViewSuccessAction(booleanValue2));
            } else {
                objectRef.element = "yto_client_qr";
            }
            createFailure = Unit.INSTANCE;
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
