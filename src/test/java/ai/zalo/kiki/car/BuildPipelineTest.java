package ai.zalo.kiki.car;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt compiled load in Robolectric through the generated R. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {
    @Test
    public void appResourcesLoadThroughGeneratedR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Kiki", context.getString(R.string.app_name));
    }
}
