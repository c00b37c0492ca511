// A stand-in for the head unit's vendor speech SDK helper (speech.SpeechSdkUtil, an AISpeech-style
// SDK that passes messages to the unit's voice service), not the real thing. No such service is
// present here: the stand-in keeps the last message it was asked to send.
package speech;

import android.content.Context;

public class SpeechSdkUtil {
    public static final String TAG = "SpeechSdkUtil: ";
    public static final String LOG_PREFIX = TAG;
    public static SpeechSdkUtil instance;

    public Context context;
    /** The topic of the last message or command sent, or null. */
    public String lastTopic;
    public byte[] lastData;

    public SpeechSdkUtil(Context context) {
        this.context = context;
    }

    public void sendMessage(int type, String topic, byte[] data) {
        lastTopic = topic;
        lastData = data;
    }

    public void sendCommand(int type, String topic, byte[] data) {
        lastTopic = topic;
        lastData = data;
    }
}
