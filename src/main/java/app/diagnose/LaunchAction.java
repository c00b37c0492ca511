package app.diagnose;

import ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseQrDialogTask;

/**
 * Every invoke runs a new MicroDiagnoseQrDialogTask, so repeated calls each show their own dialog.
 */
public final class LaunchAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final MicroDiagnoseFragment fragment;

    public LaunchAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public kotlin.Unit invoke() {
        new MicroDiagnoseQrDialogTask(fragment).run();
        return kotlin.Unit.INSTANCE;
    }
}
