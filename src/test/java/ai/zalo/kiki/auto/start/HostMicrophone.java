package ai.zalo.kiki.auto.start;

import android.media.AudioRecord;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Host side of the start and the tests: the microphone of Robolectric's AudioRecord, as a device's. Its
 * default source hands a read its samples at once, so AudioRecorderServiceImp's read loop would fill its
 * unbounded buffers until the heap runs out. Robolectric runs this plug-in (META-INF/services) as each test
 * sets up: until the test sets a source of its own, each blocking byte-array read gives silence and takes as
 * long as its 16-bit samples take to come at the recorder's rate. As each test ends (Robolectric's reset puts
 * the instant source back) the recordings it read from stop, as they would with the app's process.
 */
public class HostMicrophone implements TestEnvironmentLifecyclePlugin, ShadowProvider {
    private static final Set<AudioRecord> recordings = ConcurrentHashMap.newKeySet();

    @Override
    public void onSetupApplicationState() {
        ShadowAudioRecord.setSourceProvider(record -> {
            recordings.add(record);
            return new ShadowAudioRecord.AudioRecordSource() {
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
            };
        });
    }

    @Override
    public void reset(ClassTracker classTracker) {
        for (AudioRecord record : recordings) {
            try {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) record.stop();
            } catch (IllegalStateException e) {
                // released meanwhile
            }
        }
        recordings.clear();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
