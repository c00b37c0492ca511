/*
 * Holds the suspended state of showBannerIfNeeded, which has eight suspension points. label picks
 * where to resume, result carries the resumed value, and the saved fields keep the dialog, banner
 * config, an index, a value and the interactor alive between suspensions. invokeSuspend flags the
 * call as a resumption and re-enters the function with this object.
 */
package struggle;

import app.condition.BannerConfig;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.user_statitics.UserStruggleInteractorImpl", f = "UserStruggleInteractorImpl.kt", l = {203, 205, 223, 229, 238, 252, 270, 302}, m = "showBannerIfNeeded")
public final class ShowBannerContinuation extends ContinuationImpl {
    public int label;
    public Object savedValue;
    public Object savedDialog;
    public Object result;
    public BannerConfig savedBannerState;
    public int savedIndex;

    public final StruggleBannerInteractor interactor;

    public ShowBannerContinuation(StruggleBannerInteractor interactor,
                                  Continuation<? super ShowBannerContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Passing itself lets the function restore its label and saved fields instead of starting
        // over.
        return StruggleBannerInteractor.showBannerIfNeeded(interactor, this);
    }

    public StruggleBannerInteractor savedInteractor;
}
