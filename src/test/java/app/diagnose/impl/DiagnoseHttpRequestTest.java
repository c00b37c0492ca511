package app.diagnose.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import app.diagnose.DiagnoseResult;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network diagnose checks a server with a HEAD request and reports the run to its listener. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseHttpRequestTest {
    @Test
    public void reachableServerIsReported() throws Exception {
        BackendStandIn.start();
        DiagnoseHttpRequest request = new DiagnoseHttpRequest("http://127.0.0.1:" + BackendStandIn.PORT + "/");
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        request.setDiagnoseListener(new DiagnoseStateListener() {
            public void onDiagnoseStarted() { started.countDown(); }
            public void onDiagnoseStopped() { stopped.countDown(); }
        });

        assertTrue(request.diagnose());
        assertTrue(started.await(1, TimeUnit.SECONDS));
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        DiagnoseResult result = request.getLastNetworkDiagnoseResult();
        assertEquals(200, result.getCode());
        assertTrue(result.getSuccess());
    }
}
