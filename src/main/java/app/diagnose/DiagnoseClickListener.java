/*
 * Click handler that starts playback diagnosis on whatever player contract a shared reference
 * holds at click time.
 */
package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;

import android.view.View;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

public final class DiagnoseClickListener implements View.OnClickListener {

    public final ObjectRef microRecordedPlayerDiagnoseContract;

    public DiagnoseClickListener(ObjectRef objectRef) {
        microRecordedPlayerDiagnoseContract = objectRef;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(microRecordedPlayerDiagnoseContract, "$microRecordedPlayerDiagnoseContract");
        // Read on each click rather than at construction, so a contract stored into the ref later
        // is used; while the ref holds null the click does nothing.
        DiagnosePlayerContract contract = (DiagnosePlayerContract) microRecordedPlayerDiagnoseContract.element;
        if (contract != null) {
            contract.diagnose();
        }
    }
}
