package app.diagnose;

/**
 * Stored as the controller's onPermissionGranted action by the start button listener.
 */
public final class DiagnoseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final MicroDiagnoseFragment fragment;

    public DiagnoseAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public Object invoke() {
        fragment.getMicroContract().diagnose();
        return kotlin.Unit.INSTANCE;
    }
}
