/*
 * Drives FABPresenter with a recording button to check its opacity timer. With ScoreTier.Unknown
 * set as the opacity tier, destroy(true) sets full opacity at once. The 60% value arrives only
 * after the main looper advances past 4000 ms. RecordingButton does nothing except record each
 * opacity and report a base size of 100 and a visible state.
 */
package app.chathead.tasks;

import static org.junit.Assert.assertEquals;

import app.onboarding3.SpeedTypeMarker;
import app.onboarding3.StateMarker;
import app.ui.model.ScoreTier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** With the "auto" opacity the floating button shows at full opacity, then fades to 60% after 4 s. */
@RunWith(RobolectricTestRunner.class)
public class FABPresenterTest {
    @Test
    public void autoOpacityStartsFullThenDropsTo60() {
        RecordingButton button = new RecordingButton();
        FABPresenter presenter = new FABPresenter(button);
        presenter.setOpacityTier(ScoreTier.Unknown.instance);

        // The 100 arrives synchronously inside destroy(true), before any looper time has passed.
        presenter.destroy(true);
        assertEquals(List.of(100), button.opacities);

        // Robolectric runs delayed posts only when the looper is idled. At 4001 ms the 4000 ms
        // fade is just due, so it runs once and adds 60.
        ShadowLooper.idleMainLooper(4001, TimeUnit.MILLISECONDS);
        assertEquals(List.of(100, 60), button.opacities);
    }

    /** Records what the presenter asks of the floating button. */
    static final class RecordingButton implements MediaHandler {
        /**
         * Opacities are appended in call order, so the assertions check both the values and their
         * sequence.
         */
        final List<Integer> opacities = new ArrayList<>();

        @Override public int getBaseSize() { return 100; }
        @Override public void show() {}
        @Override public void hide() {}
        /**
         * This is the only callback that records anything; every other one is a no-op, so the
         * assertions see only opacity changes.
         */
        @Override public void updateOpacity(int opacity) { opacities.add(opacity); }
        @Override public void setSize(int size) {}
        @Override public void setControlsEnabled(boolean enabled, boolean showLabel) {}
        @Override public void onStop() {}
        @Override public void onHide() {}
        @Override public void onShow() {}
        @Override public void onStart() {}
        @Override public void onPause() {}
        @Override public void onResume() {}
        @Override public boolean isVisible() { return true; }
        @Override public void showItem(StateMarker state) {}
        @Override public void onLoading() {}
        @Override public void onClose() {}
        @Override public void showMessage(String message) {}
        @Override public void showState(SpeedTypeMarker state) {}
        @Override public void onRetry() {}
    }
}
