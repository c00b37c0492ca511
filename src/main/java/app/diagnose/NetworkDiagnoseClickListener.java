/*
 * Click handler that runs network diagnosis through the fragment's contracts adapter, ignoring
 * which view was clicked.
 */
package app.diagnose;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkDiagnoseClickListener implements View.OnClickListener {

    public final MicroDiagnoseFragment fragment;

    public NetworkDiagnoseClickListener(MicroDiagnoseFragment microDiagnoseFragment) {
        this.fragment = microDiagnoseFragment;
    }

    @Override
    public final void onClick(View view) {
        MicroDiagnoseFragment fragment = this.fragment;
        // Throws if the fragment is null, before any diagnosis starts.
        Intrinsics.checkNotNullParameter(fragment, "$this_constructNetworkDiagnose");
        fragment.getContractsAdapter().diagnose();
    }
}
