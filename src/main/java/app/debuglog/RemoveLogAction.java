/*
 * Coroutine body launched by LogClearLongClickListener. It deletes the stored log through
 * SLUsedLog, clears the view model's loadResult and reloads with an empty filter, so the screen is
 * rebuilt from the emptied store. create builds a fresh instance for each launch and invoke runs
 * it at once. The body has no suspension points, so it finishes in a single invokeSuspend call.
 */
package app.debuglog;

import ai.zalo.kiki.core.app.logging.system_log.logger.SLUsedLog;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIViewModel$removeLog$1", f = "DebugActionLogV2UIViewModel.kt", l = {}, m = "invokeSuspend")
public final class RemoveLogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogV2ViewModel viewModel;

    public RemoveLogAction(LogV2ViewModel logV2ViewModel, Continuation<? super RemoveLogAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = logV2ViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is not kept, because the body does not use it.
        return (Continuation<Unit>) (Continuation) new RemoveLogAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveLogAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any log is removed.
        ResultKt.throwOnFailure(obj);
        // The log is removed before the reload, so the reload reflects the deletion; the reload
        // uses an empty filter rather than the current filter text.
        SLUsedLog.INSTANCE.removeLog();
        LogV2ViewModel logV2ViewModel = this.viewModel;
        logV2ViewModel.loadResult = null;
        logV2ViewModel.loadLog("");
        return Unit.INSTANCE;
    }
}
