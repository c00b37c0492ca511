/*
 * Encodes speech text as Base64 of its UTF-8 bytes so it can be stored in the JSON logs.
 */
package ai.zalo.kiki.core.app.logging.performance_log;

import android.text.TextUtils;
import android.util.Base64;

public class StringUtils {
    public static String encodeString(String speech) {
        // Null and empty text both return "".
        if (TextUtils.isEmpty(speech)) {
            return "";
        }
        try {
            byte[] data = speech.getBytes("UTF-8");
            // Base64.DEFAULT wraps the output with newline characters, so the result can contain
            // line breaks.
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            // If encoding throws, the raw text is logged instead.
            return speech;
        }
    }
}
