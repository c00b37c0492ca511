package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;

import android.view.View;

import app.response.b0_2;

/**
 * Replays the recorded audio with a fresh PlayerDiagnoseListener attached.
 */
public final class ReplayAudioClickListener implements View.OnClickListener {

    public final MicroDiagnoseFragment fragment;
    public final b0_2 contractRef;

    public ReplayAudioClickListener(MicroDiagnoseFragment microDiagnoseFragment, b0_2 objectRef) {
        fragment = microDiagnoseFragment;
        contractRef = objectRef;
    }

    @Override
    public final void onClick(View view) {
        MicroDiagnoseFragment fragment = this.fragment;
        bk.m_2.f(fragment, "$this_constructMicroDiagnose");
        b0_2 microRecordedPlayerDiagnoseContract = contractRef;
        bk.m_2.f(microRecordedPlayerDiagnoseContract, "$microRecordedPlayerDiagnoseContract");
        // The tag is set even when no contract is stored, so the view can show ReplayAudioFile
        // without any playback.
        fragment.getBinding().microStateView.setTag(DiagnoseState.ReplayAudioFile);
        DiagnosePlayerContract contract = (DiagnosePlayerContract) microRecordedPlayerDiagnoseContract.e;
        if (contract != null) {
            contract.setDiagnoseListener(new PlayerDiagnoseListener(fragment, contract));
            contract.diagnose();
        }
    }
}
