// A stand-in for libvad.so (the on-device VAD native library behind VADJNI), not the real thing: the
// library and its ONNX model (vad.ort) are not available here. Under Robolectric it takes the place of
// VADJNI's natives (robolectric.properties names it as VADJNI's shadow; System.loadLibrary("vad") in
// JniUtils is let through there) and decides end of speech from the energy of the PCM windows instead
// of the model: Decode returns 1 once speech was heard and enough silence has followed it.
package ai.zalo.kiki.core.vad_offline.vad.jni;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VADJNI.class)
public class VadJniStandIn {
    /** Samples per 10 ms frame at 16 kHz; GetNumFrameDecoded counts these. */
    private static final int FRAME = 160;
    /** New samples in each window VadJniServiceImpl passes (7040 long, 640 of them seen before). */
    private static final int STEP = 6400;

    private static double energyThreshold = 500;
    private static int minSpeechMs = 100;
    private static int minSilenceMs = 800;

    private static boolean speechHeard;
    private static int silenceMs;
    private static int framesDecoded;

    /** Reads the optional energy_threshold, min_speech_ms and min_silence_ms from the config file. */
    @Implementation
    protected static void Init(String modelFile, String configFile) {
        try {
            File file = new File(configFile);
            if (file.exists()) {
                JSONObject config = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                energyThreshold = config.optDouble("energy_threshold", energyThreshold);
                minSpeechMs = config.optInt("min_speech_ms", minSpeechMs);
                minSilenceMs = config.optInt("min_silence_ms", minSilenceMs);
            }
        } catch (Exception ignored) {
            // a config it can't read leaves the defaults
        }
        Reset();
    }

    @Implementation
    protected static void Reset() {
        speechHeard = false;
        silenceMs = 0;
        framesDecoded = 0;
    }

    /** One window of 16 kHz PCM: 20 ms blocks louder than the threshold count as speech. */
    @Implementation
    protected static int Decode(short[] buffer) {
        int block = 2 * FRAME;
        int speechBlocks = 0;
        for (int start = 0; start + block <= buffer.length; start += block) {
            double sum = 0;
            for (int i = start; i < start + block; i++) sum += (double) buffer[i] * buffer[i];
            if (Math.sqrt(sum / block) > energyThreshold) speechBlocks++;
        }
        framesDecoded += (framesDecoded == 0 ? buffer.length : Math.min(STEP, buffer.length)) / FRAME;
        int stepMs = Math.min(STEP, buffer.length) * 1000 / 16000;
        if (speechBlocks * 20 >= minSpeechMs) {
            speechHeard = true;
            silenceMs = 0;
        } else if (speechHeard) {
            silenceMs += stepMs;
        }
        return speechHeard && silenceMs >= minSilenceMs ? 1 : 0;
    }

    @Implementation
    protected static int GetNumFrameDecoded() {
        return framesDecoded;
    }
}
