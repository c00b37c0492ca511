package ai.zalo.kiki.auto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest hands the app's backups to the agent that backs up the "first_time" preferences. */
@RunWith(RobolectricTestRunner.class)
public class MyFileBackupAgentTest {
    @Test
    public void applicationNamesTheBackupAgent() {
        assertEquals(MyFileBackupAgent.class.getName(),
                RuntimeEnvironment.getApplication().getApplicationInfo().backupAgentName);
    }
}
