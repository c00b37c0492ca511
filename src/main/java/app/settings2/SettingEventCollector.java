/*
 * Suspend lambda that forwards each ListEvent seen by MainSettingFragment to its
 * FragmentSettingsViewModel. invoke builds a fresh instance through create, which stores the
 * event, and then runs invokeSuspend on it. invokeSuspend launches a new coroutine in the view
 * model's scope to run viewEventContinuation for that event. It returns without waiting for that
 * coroutine.
 */
package app.settings2;

import kotlin.jvm.functions.Function2;
import app.list.ListEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import settings.viewmodel.FragmentSettingsViewModel;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import settings.viewmodel.ViewEventContinuationKt;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.MainSettingFragment$initAction$6", f = "MainSettingFragment.kt", l = {}, m = "invokeSuspend")
public final class SettingEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // Fragment whose view model receives the events; create passes it on to every copy.
    public final MainSettingFragment fragment;
    // Set only by create and read by invokeSuspend. An instance not built through create leaves
    // this null and fails the null check on the event.
    public Object event;

    public SettingEventCollector(MainSettingFragment settingFragment, Continuation<? super SettingEventCollector> continuation) {
            super(2, (Continuation) continuation);
        this.fragment = settingFragment;
        }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure, before any event is handled.
        ResultKt.throwOnFailure(obj);
        ListEvent listEvent = (ListEvent) this.event;
        int initialIndex = MainSettingFragment.INITIAL_INDEX;
        FragmentSettingsViewModel viewModel = fragment.getViewModel();
        viewModel.getClass();
        Intrinsics.checkNotNullParameter(listEvent, "event");
        // The launched coroutine belongs to the view model's scope, so it outlives this collector
        // and is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ViewEventContinuationKt.viewEventContinuation(viewModel, listEvent, continuation));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SettingEventCollector collector = new SettingEventCollector(this.fragment, (Continuation) continuation);
        collector.event = obj;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit.INSTANCE is the starting resume value. The body has no suspension point, so this
        // returns Unit.INSTANCE unless throwOnFailure throws.
        return ((SettingEventCollector) (Object) create((ListEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
