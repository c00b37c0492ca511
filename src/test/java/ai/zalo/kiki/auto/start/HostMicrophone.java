package ai.zalo.kiki.auto.start;

import java.util.Arrays;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Host side of the start and the tests: the microphone of Robolectric's AudioRecord, as a device's. Its
 * default source hands a read its samples at once, so AudioRecorderServiceImp's read loop would fill its
 * unbounded buffers until the heap runs out. Robolectric runs this plug-in (META-INF/services) as each test
 * sets up: until the test sets a source of its own or ends (Robolectric's reset and a test's clearSource put
 * the default back), each blocking byte-array read gives silence and takes as long as its 16-bit samples
 * take to come at the recorder's rate.
 */
public class HostMicrophone implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 0);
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
