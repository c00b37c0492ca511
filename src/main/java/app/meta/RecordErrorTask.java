/*
 * Runs on the main-looper handler when a finished recording's last chunk was all zeros. It reports
 * record error -2010 to the listener if that listener is a RecordDiagnoseStateListener, then
 * releases the recording coroutine, which waits on the latch.
 */
package app.meta;

import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.diagnose.data.RecordDiagnoseStateListener;

import java.util.concurrent.CountDownLatch;

public final class RecordErrorTask implements Runnable {
    public final MicDiagnose owner;
    public final CountDownLatch latch;

    public RecordErrorTask(MicDiagnose micDiagnose, CountDownLatch countDownLatch) {
        this.owner = micDiagnose;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        DiagnoseStateListener listener = this.owner.listener;
        RecordDiagnoseStateListener recordDiagnoseStateListener = listener instanceof RecordDiagnoseStateListener
                ? (RecordDiagnoseStateListener) listener : null;
        if (recordDiagnoseStateListener != null) {
            recordDiagnoseStateListener.onRecordError(-2010);
        }
        // The count-down happens even with no listener or a listener of another type. Without it,
        // the recording coroutine's await would never return.
        this.latch.countDown();
    }
}
