/*
 * Classifies PlayerVolume JSON and applies the directive to an AudioManagerVolumeService wrapping
 * Robolectric's AudioManager. It then compares the music stream's volume with values computed from
 * that stream's maximum.
 */
package app.directive;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import android.content.Context;
import android.media.AudioManager;
import audio.AudioManagerVolumeService;
import json.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PlayerVolume directives set the music stream's volume. */
@RunWith(RobolectricTestRunner.class)
public class VolumeDirectiveTest {
    private final DirectiveDaoClassifier classifier = new DirectiveDaoClassifier(type -> 0);

    @Test
    public void levelSetsThePercentThenIncreaseStepsUp() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AudioManagerVolumeService service = new AudioManagerVolumeService(audio);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // adjust_level is in tenths: 5 means 50 percent.
        Directive.Volume.Adjust adjust = (Directive.Volume.Adjust) classifier.classify(new JsonObject(
                "{\"action_code\":\"PlayerVolume\",\"payload\":{\"command\":\"set_volume\",\"adjust_level\":5,\"adjust_percentage\":-1}}"));
        service.adjustByPercent(adjust.getPercent());
        // Rounded the same way as expected of the service; for a maximum of 15, round(7.5) gives
        // 8.
        int half = Math.round(max * 0.5f);
        assertEquals(half, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        Directive up = classifier.classify(new JsonObject(
                "{\"action_code\":\"PlayerVolume\",\"payload\":{\"command\":\"increase_volume\"}}"));
        assertEquals(Directive.Volume.VolumeUp.class, up.getClass());
        service.increase();
        // One increase is expected to add round(max × 0.15) steps; for a maximum of 15 that is
        // round(2.25) = 2, taking 8 to 10.
        assertEquals(half + Math.round(max * 0.15f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
