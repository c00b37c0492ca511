/*
 * Changes the music stream volume through an AudioManager. It can step up or down by 15 percent of
 * the stream's maximum, or jump to a given percentage of that maximum. Each operation calls
 * getStreamVolumes, which pairs the current level with a rounded share of the maximum. The result
 * is then kept within 0 to max, and setStreamVolume is called with the same flag value each time.
 */
package audio;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.VolumeService;

import android.media.AudioManager;
import android.util.Pair;

import kotlin.jvm.internal.Intrinsics;


public final class AudioManagerVolumeService implements VolumeService {
    public final AudioManager audioManager;

    public AudioManagerVolumeService(AudioManager audioManager) {
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        this.audioManager = audioManager;
    }

    // stream 3 is the music stream
    @Override
    public final void increase() {
        AudioManager manager = this.audioManager;
        if (manager != null) {
            // Example: with a maximum of 15, the step is round(2.25) = 2. A level of 14 would
            // become 16, so it is clamped to 15.
            Pair streamVolumes = getStreamVolumes(manager, 15);
            int first = ((Integer) streamVolumes.first).intValue();
            int intValue = first + ((Integer) streamVolumes.second).intValue();
            int streamMaxVolume = manager.getStreamMaxVolume(3);
            if (intValue > streamMaxVolume) {
                manager.setStreamVolume(3, streamMaxVolume, 5);
            } else {
                manager.setStreamVolume(3, intValue, 5);
            }
        }
    }

    @Override
    public final void decrease() {
        AudioManager manager = this.audioManager;
        if (manager != null) {
            Pair streamVolumes = getStreamVolumes(manager, 15);
            int first = ((Integer) streamVolumes.first).intValue();
            // Example: a level of 1 minus a step of 2 gives -1, which is raised to 0. No upper
            // check is needed when lowering the volume.
            int intValue = first - ((Integer) streamVolumes.second).intValue();
            if (intValue < 0) {
                intValue = 0;
            }
            manager.setStreamVolume(3, intValue, 5);
        }
    }

    @Override
    public final void adjustByPercent(float percent) {
        AudioManager manager = this.audioManager;
        if (manager != null) {
            // The float is truncated to an int before scaling, so 50.9 becomes 50. With a maximum
            // of 15 that sets round(7.5) = 8. Only the computed share is used here; the current
            // level is ignored.
            int second = getStreamVolumes(manager, (int) percent).second.intValue();
            int streamMaxVolume = manager.getStreamMaxVolume(3);
            // Values above the maximum keep streamMaxVolume as they are, and negative percentages
            // end at 0.
            if (second <= streamMaxVolume) {
                streamMaxVolume = second >= 0 ? second : 0;
            }
            manager.setStreamVolume(3, streamMaxVolume, 5);
        }
    }

    /**
     * The music stream's current level and the given percent of its maximum, rounded.
     */
    static Pair<Integer, Integer> getStreamVolumes(AudioManager manager, int percent) {
        // Read once and used for the share. Callers still ask for the maximum again when they
        // clamp.
        int max = manager.getStreamMaxVolume(3);
        // max * percent is multiplied as integers first and then divided as a float. For example,
        // 15 * 15 / 100f keeps 2.25 before Math.round turns it into 2.
        return new Pair<>(manager.getStreamVolume(3), Math.round(max * percent / 100f));
    }
}
