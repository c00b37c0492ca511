/*
 * Runs on the main-looper handler at the end of every recording coroutine. It stops and releases
 * the shared AudioRecord when its state allows, then clears the owner's recorder and running flag.
 */
package app.meta;

import android.media.AudioRecord;

public final class ReleaseRecorderTask implements Runnable {
    public final MicDiagnose owner;

    public ReleaseRecorderTask(MicDiagnose micDiagnose) {
        this.owner = micDiagnose;
    }

    @Override
    public final void run() {
        AudioRecord audioRecord = this.owner.audioRecord;
        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == 3) {
                audioRecord.stop();
            }
            if (audioRecord.getState() == 1) {
                audioRecord.release();
            }
            // Clearing the field is what lets the next diagnose() call create a new recorder.
            this.owner.audioRecord = null;
        }
        this.owner.running.compareAndSet(true, false);
    }
}
