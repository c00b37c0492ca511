package app.diagnose;

import ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseQrDialogTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Every invoke runs a new MicroDiagnoseQrDialogTask, so repeated calls each show their own dialog.
 */
public final class LaunchAction extends Lambda<Unit> implements Function0<Unit> {

    public final MicroDiagnoseFragment fragment;

    public LaunchAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public Unit invoke() {
        new MicroDiagnoseQrDialogTask(fragment).run();
        return Unit.INSTANCE;
    }
}
