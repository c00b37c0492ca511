package app.debuglog;

import ai.zalo.kiki.core.app.logging.system_log.logger.SLUsedLog;

import sj.d_2;

import sm.c0_2;

@uj.e_2(c = "ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIViewModel$removeLog$1", f = "DebugActionLogV2UIViewModel.kt", l = {}, m = "invokeSuspend")
public final class RemoveLogAction extends uj.i_2 implements ak.p_2 {
    public final LogV2ViewModel viewModel;

    public RemoveLogAction(LogV2ViewModel logV2ViewModel, d_2<? super RemoveLogAction> continuation) {
        super(2, (d_2) continuation);
        this.viewModel = logV2ViewModel;
    }

    @Override
    public final d_2<nj.o_2> create(Object obj, d_2<?> continuation) {
        // Each launch gets a fresh instance, so runs do not share state.
        return (d_2<nj.o_2>) (d_2) new RemoveLogAction(this.viewModel, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveLogAction) create((c0_2) obj, (d_2) obj2)).invokeSuspend(nj.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fg.f_2.g(obj);
        // After removal, loadResult is cleared and the log reloads with an empty filter. The
        // current filter text is not kept, unlike the reset button.
        SLUsedLog.INSTANCE.removeLog();
        LogV2ViewModel logV2ViewModel = this.viewModel;
        logV2ViewModel.loadResult = null;
        logV2ViewModel.loadLog("");
        return nj.o_2.a;
    }
}
