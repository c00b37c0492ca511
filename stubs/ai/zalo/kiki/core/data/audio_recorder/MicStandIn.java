// A stand-in for the head unit's microphone, not a device: Robolectric's AudioRecord hands a read its
// samples at once, where a device's mic gives them as they come, so AudioRecorderServiceImp's read loop
// would fill its unbounded buffer faster than anything collects it until the heap runs out. Robolectric
// starts it before each test (META-INF/services in the test resources names it): until the test sets a
// source of its own, the mic gives silence, and each blocking read waits as long as its 16-bit samples
// take to come at the recorder's rate.
package ai.zalo.kiki.core.data.audio_recorder;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowAudioRecord;

public class MicStandIn implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (blocking) {
                    try {
                        Thread.sleep(size * 1000L / (2L * record.getChannelCount() * record.getSampleRate()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return size;
            }
        });
    }
}
