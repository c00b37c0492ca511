package ai.zalo.kiki.car;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import app.binding.DialogLoadingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A layout that aapt compiled inflates in Robolectric through the generated R and a binding of the build. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {
    @Test
    public void loadingDialogLayoutInflatesThroughItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light));
        DialogLoadingBinding binding = DialogLoadingBinding.inflate(inflater);
        assertEquals(R.id.tv_loading, binding.textLoading.getId());
    }
}
