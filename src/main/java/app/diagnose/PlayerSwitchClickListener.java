package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;

import android.view.View;

import java.util.List;

public final class PlayerSwitchClickListener implements View.OnClickListener {
    public final List others;
    public final DiagnosePlayerContract diagnose;

    @Override
    public final void onClick(View it) {
        sm.a1_2 scope = sm.a1_2.e;
        kotlinx.coroutines.scheduling.c_2 defaultScheduler = sm.o0_2.a;
        // This runs on sm.a1_2.e, not on the fragment scope the view jobs use. The others list is
        // passed on by reference, not copied.
        sm.f_2.c(scope, kotlinx.coroutines.internal.s_2.a, 0, new PlayerDiagnoseAction(this.others, this.diagnose, null), 2);
    }

    public PlayerSwitchClickListener(List list, DiagnosePlayerContract diagnosePlayerContract) {
        this.others = list;
        this.diagnose = diagnosePlayerContract;
    }
}
