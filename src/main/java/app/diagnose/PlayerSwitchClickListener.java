package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;

import android.view.View;

import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PlayerSwitchClickListener implements View.OnClickListener {
    public final List others;
    public final DiagnosePlayerContract diagnose;

    @Override
    public final void onClick(View it) {
        GlobalScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        // This runs on GlobalScope, not on the fragment scope the view jobs use. The others list is
        // passed on by reference, not copied.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope2, continuation) -> PlayerDiagnoseActionKt.PlayerDiagnoseAction(this.others, this.diagnose, continuation));
    }

    public PlayerSwitchClickListener(List list, DiagnosePlayerContract diagnosePlayerContract) {
        this.others = list;
        this.diagnose = diagnosePlayerContract;
    }
}
