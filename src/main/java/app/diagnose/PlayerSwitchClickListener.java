package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;

import android.view.View;

import java.util.List;

public final class PlayerSwitchClickListener implements View.OnClickListener {
    public final List others;
    public final DiagnosePlayerContract diagnose;

    @Override
    public final void onClick(View it) {
        kotlinx.coroutines.GlobalScope scope = kotlinx.coroutines.GlobalScope.INSTANCE;
        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
        // This runs on GlobalScope, not on the fragment scope the view jobs use. The others list is
        // passed on by reference, not copied.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope2, continuation) -> PlayerDiagnoseActionKt.PlayerDiagnoseAction(this.others, this.diagnose, continuation));
    }

    public PlayerSwitchClickListener(List list, DiagnosePlayerContract diagnosePlayerContract) {
        this.others = list;
        this.diagnose = diagnosePlayerContract;
    }
}
