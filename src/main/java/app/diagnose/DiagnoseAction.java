package app.diagnose;

/**
 * Stored as the controller's onPermissionGranted action by the start button listener.
 */
public final class DiagnoseAction extends bk.o_2 implements ak.a_2 {

    public final MicroDiagnoseFragment fragment;

    public DiagnoseAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public Object invoke() {
        fragment.getMicroContract().diagnose();
        return nj.o_2.a;
    }
}
