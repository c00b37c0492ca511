package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;

import android.view.View;

import app.response.b0_2;

/**
 * Plays the stored recording on click.
 */
public final class DiagnoseClickListener implements View.OnClickListener {

    public final b0_2 microRecordedPlayerDiagnoseContract;

    public DiagnoseClickListener(b0_2 objectRef) {
        microRecordedPlayerDiagnoseContract = objectRef;
    }

    @Override
    public final void onClick(View view) {
        bk.m_2.f(microRecordedPlayerDiagnoseContract, "$microRecordedPlayerDiagnoseContract");
        // The contract is read at click time; nothing happens while it is null.
        DiagnosePlayerContract contract = (DiagnosePlayerContract) microRecordedPlayerDiagnoseContract.e;
        if (contract != null) {
            contract.diagnose();
        }
    }
}
