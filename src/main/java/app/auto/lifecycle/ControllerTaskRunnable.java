/*
 * Runs one of two deferred tasks, chosen by type, on the target object. Type 0 shows the
 * duplicate-device flow on an AuthenticateController, and any other type stops an
 * ExoFileSourcePlayer.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.AnalyticsLogger;

import app.playback.PlaybackDefaults;
import app.player.ExoFileSourcePlayer;
import app.player.PlaybackControl;
import kotlin.jvm.internal.Intrinsics;

public final class ControllerTaskRunnable implements Runnable {

    /**
     * The type decides how target is cast: 0 casts it to AuthenticateController, and every other
     * value casts it to ExoFileSourcePlayer.
     */
    public final int type;
    public final Object target;

    public ControllerTaskRunnable(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                AuthenticateController authenticateController = (AuthenticateController) obj;
                Intrinsics.checkNotNullParameter(authenticateController, "this$0");
                CarMainActivity carMainActivity = authenticateController.activity;
                // The steps run in order: show the dialog, log the failure, then launch the notify
                // continuation. Any Exception is swallowed, so a throw in an earlier step skips
                // the later steps without any error being reported.
                try {
                    authenticateController.showLimitDeviceDialog();
                    AnalyticsLogger.INSTANCE.logLoginFailDuplicate(carMainActivity);
                    carMainActivity.runInScope(new DuplicateLoginNotifyContinuation(authenticateController, null));
                    return;
                } catch (Exception unused) {
                    return;
                }
            // Any non-zero type lands here. A target that is not an ExoFileSourcePlayer throws
            // ClassCastException.
            default:
                PlaybackControl playbackControl = (ExoFileSourcePlayer) obj;
                int flags = PlaybackDefaults.flags;
                Intrinsics.checkNotNullParameter(playbackControl, "$it");
                playbackControl.stop();
                return;
        }
    }
}
