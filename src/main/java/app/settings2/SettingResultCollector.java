/*
 * Suspend lambda that updates MainSettingFragment's loading state for each KResult it receives.
 * Loading shows the loading UI. An error that carries data, or a success, hides it and hands
 * hideLoading a task built from the result: a DeferredTask or a ResultUpdateTask. invoke creates a
 * fresh instance holding the result through create and runs invokeSuspend, which never suspends.
 */
package app.settings2;

import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.MainSettingFragment$initAction$4", f = "MainSettingFragment.kt", l = {}, m = "invokeSuspend")
public final class SettingResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainSettingFragment fragment;
    // Set only in create and read once by invokeSuspend.
    public Object result;

    public SettingResultCollector(MainSettingFragment settingFragment, Continuation<? super SettingResultCollector> continuation) {
            super(2, (Continuation) continuation);
        this.fragment = settingFragment;
        }

    @Override
    public Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value before the result is examined.
        ResultKt.throwOnFailure(obj);
        KResult kResult = (KResult) this.result;
        int initialIndex = MainSettingFragment.INITIAL_INDEX;
        MainSettingFragment mainSettingFragment = fragment;
        mainSettingFragment.getClass();
        // A KResult of any other type falls through with no UI change, leaving the loading state
        // as it was.
        if (kResult instanceof KResult.Loading) {
            mainSettingFragment.showLoading();
        } else if (kResult instanceof KResult.ErrorWithData) {
            // The DeferredTask is built with kind 1 and the result; hideLoading receives the task
            // rather than it being run here.
            mainSettingFragment.hideLoading(new DeferredTask(mainSettingFragment, 1, kResult));
        } else if (kResult instanceof KSuccessResult) {
            mainSettingFragment.hideLoading(new ResultUpdateTask(mainSettingFragment, kResult));
        }
        return Unit.INSTANCE;
    }

    @Override
    public Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SettingResultCollector collector = new SettingResultCollector(fragment, (Continuation) continuation);
        collector.result = obj;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Starts with Unit.INSTANCE as the resume value and returns whatever invokeSuspend
        // returns.
        return ((SettingResultCollector) (Object) create((KResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
