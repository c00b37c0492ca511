package app.diagnose;

/**
 * Makes the same call as DiagnoseAction; it is given to MicPermissionDialogListener as the retry
 * action.
 */
public final class RetryDiagnoseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final MicroDiagnoseFragment fragment;

    public RetryDiagnoseAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public Object invoke() {
        fragment.getMicroContract().diagnose();
        return kotlin.Unit.INSTANCE;
    }
}
