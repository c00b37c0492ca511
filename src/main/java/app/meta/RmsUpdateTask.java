/*
 * Delivers one audio level on the main-looper thread to the owner's listener, if that listener is
 * a RecordDiagnoseStateListener.
 */
package app.meta;

import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.diagnose.data.RecordDiagnoseStateListener;

public final class RmsUpdateTask implements Runnable {
    public final MicDiagnose owner;
    public final float rms;

    public RmsUpdateTask(MicDiagnose micDiagnose, float rms) {
        this.owner = micDiagnose;
        this.rms = rms;
    }

    @Override
    public final void run() {
        DiagnoseStateListener listener = this.owner.listener;
        RecordDiagnoseStateListener recordDiagnoseStateListener = listener instanceof RecordDiagnoseStateListener
                ? (RecordDiagnoseStateListener) listener : null;
        // Any other listener type, or none, drops the level silently.
        if (recordDiagnoseStateListener != null) {
            recordDiagnoseStateListener.onRmsChange(this.rms);
        }
    }
}
