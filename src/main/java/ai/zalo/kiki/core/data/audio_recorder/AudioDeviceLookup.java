/*
 * Returns every audio input device the given AudioManager currently reports, using its inputs-only
 * device filter.
 */
package ai.zalo.kiki.core.data.audio_recorder;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public final class AudioDeviceLookup {
    public static AudioDeviceInfo[] getInputDevices(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
    }
}
