package ai.zalo.kiki.car;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A layout that a class in the build inflates (ExceptionActivity) loads through the generated R. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {
    @Test
    public void layoutInflatesThroughGeneratedR() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.activity_exception, null, false);
        TextView message = root.findViewById(R.id.msg_exception);
        assertNotNull(message);
    }
}
