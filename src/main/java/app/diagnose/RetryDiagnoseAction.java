/*
 * Zero-argument callback given to the mic permission dialog listener; invoking it calls the micro
 * contract's diagnose, the same body as DiagnoseAction, and returns Unit.
 */
package app.diagnose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryDiagnoseAction extends Lambda implements Function0 {

    public final MicroDiagnoseFragment fragment;

    public RetryDiagnoseAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public Object invoke() {
        fragment.getMicroContract().diagnose();
        return Unit.INSTANCE;
    }
}
