package app.diagnose.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.diagnose.data.RecordDiagnoseStateListener;
import android.os.Message;
import app.diagnose.DiagnoseResult;
import app.meta.MicDiagnose;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The network diagnose checks a server with a HEAD request and reports the run to its listener. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseHttpRequestTest {
    @Test
    public void reachableServerIsReported() throws Exception {
        BackendStandIn.start();
        DiagnoseHttpRequest request = new DiagnoseHttpRequest("http://127.0.0.1:" + BackendStandIn.PORT + "/");
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        // Each callback only counts down its latch, so the test can wait for it on its own thread.
        request.setDiagnoseListener(new DiagnoseStateListener() {
            public void onDiagnoseStarted() { started.countDown(); }
            public void onDiagnoseStopped() { stopped.countDown(); }
        });

        // Waits at most 1 s for the start callback and 10 s for the stop callback; a timeout makes
        // await return false and fails the assertion.
        assertTrue(request.diagnose());
        assertTrue(started.await(1, TimeUnit.SECONDS));
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        // Read only after the stop latch has opened, so the result belongs to this run.
        DiagnoseResult result = request.getLastNetworkDiagnoseResult();
        assertEquals(200, result.getCode());
        assertTrue(result.getSuccess());
    }

    /** The mic diagnose's recorder failing to start (its error message on the handler) reaches the record listener. */
    @Test
    public void micInitFailureIsReportedToTheListener() {
        MicDiagnose mic = new MicDiagnose(RuntimeEnvironment.getApplication(), "");
        List<Integer> errors = new ArrayList<>();
        mic.setDiagnoseListener(new RecordDiagnoseStateListener() {
            public void onRmsChange(float rms) {}
            public void onRecordError(int code) { errors.add(code); }
            public void onDiagnoseStarted() {}
            public void onDiagnoseStopped() {}
        });

        // The AsrError rides as the message's obj; the listener is expected to receive its code,
        // 110.
        Message.obtain(mic.getHandler(), 103, new MicDiagnose.AsrError("record init failed", 110)).sendToTarget();
        // sendToTarget only queues the message, so the looper must be idled before the listener
        // has been called.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(110), errors);
    }
}
