/*
 * Coroutine body that renders one logout result on the fragment. Loading shows the loading UI. A
 * success result hides it and supplies a LogoutTask as the follow-up, and an error result hides it
 * and supplies a toast runnable. Any other result type does nothing. Each instance handles only
 * the result it was built with.
 */
package app.settings2;

import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.MainSettingFragment$handleLogout$1", f = "MainSettingFragment.kt", l = {}, m = "invokeSuspend")
public final class LogoutResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The result to render, checked by runtime type in invokeSuspend.
    public final KResult<Boolean> result;
    public final MainSettingFragment fragment;

    public LogoutResultCollector(KResult<Boolean> result, MainSettingFragment mainSettingFragment, Continuation<? super LogoutResultCollector> continuation) {
        super(2, (Continuation) continuation);
        this.result = result;
        this.fragment = mainSettingFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance carrying the same result and fragment for each start of the
        // coroutine, as the suspend lambda contract requires.
        return (Continuation<Unit>) (Continuation) new LogoutResultCollector(this.result, this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension points, so it runs to completion within this call and returns
        // Unit.
        return ((LogoutResultCollector) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure delivered as the resume value before any UI is touched.
        ResultKt.throwOnFailure(obj);
        KResult<Boolean> result = this.result;
        boolean z = result instanceof KResult.Loading;
        MainSettingFragment mainSettingFragment = this.fragment;
        // Loading is tested first. Only non-loading results reach the success and error branches,
        // and both of those end the loading state.
        if (z) {
            int i = MainSettingFragment.INITIAL_INDEX;
            mainSettingFragment.showLoading();
        } else if (result instanceof KSuccessResult) {
            LogoutTask logoutTask = new LogoutTask(mainSettingFragment);
            int i2 = MainSettingFragment.INITIAL_INDEX;
            // The follow-up is passed to hideLoading rather than run here, so logging out is tied
            // to hiding the loading UI.
            mainSettingFragment.hideLoading(logoutTask);
        } else if (result instanceof KErrorResult) {
            LogoutFailedToast logoutFailedToast = new LogoutFailedToast(mainSettingFragment);
            int i3 = MainSettingFragment.INITIAL_INDEX;
            // On error the fragment stays put and only the failure toast is queued with
            // hideLoading.
            mainSettingFragment.hideLoading(logoutFailedToast);
        }
        return Unit.INSTANCE;
    }
}
