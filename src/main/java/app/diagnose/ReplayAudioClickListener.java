/*
 * Replays the recorded audio on click: it tags the root layout as ReplayAudioFile, then, if the
 * shared ref holds a player contract, attaches a fresh PlayerDiagnoseListener and starts its
 * playback diagnosis.
 */
package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;

import android.view.View;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

public final class ReplayAudioClickListener implements View.OnClickListener {

    public final MicroDiagnoseFragment fragment;
    public final ObjectRef contractRef;

    public ReplayAudioClickListener(MicroDiagnoseFragment microDiagnoseFragment, ObjectRef objectRef) {
        fragment = microDiagnoseFragment;
        contractRef = objectRef;
    }

    @Override
    public final void onClick(View view) {
        MicroDiagnoseFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "$this_constructMicroDiagnose");
        ObjectRef microRecordedPlayerDiagnoseContract = contractRef;
        Intrinsics.checkNotNullParameter(microRecordedPlayerDiagnoseContract, "$microRecordedPlayerDiagnoseContract");
        // The tag is set even when no contract is present, so it can read ReplayAudioFile with
        // nothing playing.
        fragment.getBinding().rootLayout.setTag(DiagnoseState.ReplayAudioFile);
        DiagnosePlayerContract contract = (DiagnosePlayerContract) microRecordedPlayerDiagnoseContract.element;
        if (contract != null) {
            // A new listener on each click, so each replay logs its audio id and drives Processing
            // then Done again.
            contract.setDiagnoseListener(new PlayerDiagnoseListener(fragment, contract));
            contract.diagnose();
        }
    }
}
