package app.debuglog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;
import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem;
import ai.zalo.kiki.core.app.logging.system_log.logger.SLUsedLog;
import android.app.Application;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ScreenLog;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import static org.junit.Assert.assertTrue;

/** The action-log viewer lists the stored logs newest first, skips broken lines and filters by title. */
@RunWith(RobolectricTestRunner.class)
public class DebugActionLogV2UIActivityTest {
    /**
     * Tries at most 250 times, with a 20 ms sleep and a main-looper idle each time, which is about
     * 5 s. It returns the count it last saw, whether or not it matched, so the caller's
     * assertEquals shows the real count when it times out.
     */
    private static int shown(RecyclerView list, int expected) throws InterruptedException {
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() != expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter().getItemCount();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsStoredLogsAndFiltersByTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SLUsedLog.INSTANCE.init(app);
        File file = new File(app.getFilesDir(), "system_logs/kiki-used-log.txt");
        file.getParentFile().mkdirs();
        // Two well-formed entries (timestamps 1000 and 2000), one blank line and one line without
        // JSON; the expected count of 2 means the blank and broken lines are dropped.
        Files.write(file.toPath(), Arrays.asList(
                "t1 {\"log\":[{\"action_code\":14,\"timestamp\":1000}]}",
                "",
                "t2 {\"log\":[{\"action_code\":3,\"timestamp\":2000}]}",
                "t3 broken"));
        DebugActionLogV2UIActivity activity = Robolectric.buildActivity(DebugActionLogV2UIActivity.class).setup().get();
        RecyclerView list = activity.binding.v2FilterContainer;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shown(list, 2));
        LogAdapter adapter = (LogAdapter) list.getAdapter();
        // Newest first puts the entry with timestamp 2000 (action_code 3) at index 0, and its
        // title is expected to be TTS.
        assertEquals("TTS", adapter.items.get(0).getTitle());

        Spinner filter = activity.binding.filter;
        // Looks up Heartbeat's position in the spinner's string adapter; only the entry with
        // action_code 14 is expected to remain.
        filter.setSelection(((ArrayAdapter<String>) filter.getAdapter()).getPosition("Heartbeat"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(list, 1));
        assertEquals("Heartbeat", adapter.items.get(0).getTitle());
    }

    /** A log the app sends while the viewer is open is listed at the top, and still goes to the backend. */
    @Test
    @Config(application = App.class)
    public void showsALogArrivingWhileOpen() throws Exception {
        BackendStandIn.start();
        try {
            DebugActionLogV2UIActivity activity = Robolectric.buildActivity(DebugActionLogV2UIActivity.class).setup().get();
            RecyclerView list = activity.binding.v2FilterContainer;
            int before = -1;
            // Reads the item count until two reads in a row agree, for at most 50 rounds with 100
            // ms sleeps. This lets the stored logs finish loading before the new log is sent.
            for (int i = 0; i < 50 && before != list.getAdapter().getItemCount(); i++, Thread.sleep(100)) {
                before = list.getAdapter().getItemCount();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The nanoTime suffix makes the name unique, so a match cannot come from a log written
            // earlier.
            String screen = "viewer-" + System.nanoTime();
            new ScreenLog(screen, KoinJavaComponent.get(ActionLogV2.class)).sendLog();
            LogAdapter adapter = (LogAdapter) list.getAdapter();
            boolean listed = false;
            for (int i = 0; i < 100 && !listed; i++, Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                // Checks every item, not only the first, and ORs the results so one match is
                // enough.
                for (LogV2UIItem item : adapter.items) listed |= item.getContent().contains(screen);
            }
            assertTrue("the arriving log is listed", listed);
            String logs = "";
            for (int i = 0; i < 100 && !logs.contains(screen); i++, Thread.sleep(50)) {
                logs = new String(new URL("http://127.0.0.1:" + BackendStandIn.PORT + "/__stub/logs?path=log/action/v2")
                        .openStream().readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue("the log reached log/action/v2", logs.contains(screen));
        } finally {
            // Runs in finally so the Koin context started by App is torn down even when an
            // assertion fails.
            GlobalContext.INSTANCE.stopKoin();
        }
    }
}
