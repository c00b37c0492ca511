/*
 * Zero-argument callback that starts the fragment's microphone diagnosis through its micro
 * contract and returns Unit, so it fits wherever a Kotlin Function0 is expected.
 */
package app.diagnose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DiagnoseAction extends Lambda implements Function0 {

    public final MicroDiagnoseFragment fragment;

    public DiagnoseAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public Object invoke() {
        fragment.getMicroContract().diagnose();
        return Unit.INSTANCE;
    }
}
