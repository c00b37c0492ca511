/*
 * Aggregates everything logged for one request: lazily created ASR, NLP, TTS and action sub-logs,
 * a list of ASR expand logs, and the network, start method, location, touch source, device name
 * and general errors. Callers fetch a sub-log through its getter and fill it. genJSON then places
 * each sub-log that was created under its own key and adds device fields from android.os.Build and
 * the given app version. A sub-log that was never fetched stays null and does not appear in the
 * output.
 */
package ai.zalo.kiki.core.app.logging.performance_log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RequestLogger {

    private static final String ASR = "asr";
    private static final String KIKI = "kiki";
    private static final String TTS = "tts";
    private static final String ACTION = "action";
    private static final String ASR_EXPAND_LOG = "asr_expand_logs";

    private static final String NAME_OF_OFFLINE = "offline_name";
    private static final String ST_METHOD = "start_method";
    private static final String NETWORK = "network";
    private static final String WIFI_NETWORK = "wifi_network";
    private static final String DATA_NETWORK = "data_network";
    private static final String NO_NETWORK = "no_network";
    private static final String UNKNOWN_NETWORK = "unknown_network";
    private static final String ERROR = "error";

    private static final String TOUCH_FROM = "touch_from";
    private static final String DEVICE_NAME = "device_name";
    private static final String SDK_VERSION = "sdk_version";
    private static final String MANUFACTURER = "manufacturer";
    private static final String MODEL = "model";
    private static final String APP_VERSION = "app_version";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";


    public static final String KIKI_ASR = "Kiki";
    public static final String GOOGLE_ASR = "Google";

    private List<JsonObject> requests = new ArrayList<>();

    private ActionRequestLog action;

    private NLPRequestLog nlp;
    private TTSRequestLog tts;
    private AsrRequestLog asr;
    private String curNetwork;

    private String nameOfOffline;
    private String deviceName = "default";

    public enum START_METHOD {
        UI,
        ANDROID_AUTO,
        BLUETOOTH
    }

    /**
     * -1 stands for "not set" and is written unchanged when addLat or addLong was never called.
     */
    private float latitude = -1f;
    private float longitude = -1f;

    private List<Pair<Integer, String>> otherErrors = new ArrayList<>();
    private List<ASRExpandLog> asrExpandLogs = new ArrayList<>();

    /**
     * Defaults to UI, so start_method is always present.
     */
    private START_METHOD startMethod = START_METHOD.UI;
    private String touchFromName;

    public JsonObject genJSON(String appVersion) throws JsonException {
        JsonObject result = new JsonObject();
        if (asr != null) {
            result.put(asr.genJson(), ASR);
        }
        if (nlp != null) {
            result.put(nlp.genJson(), KIKI);
        }

        if (tts != null) {
            result.put(tts.genJson(), TTS);
        }

        // If any expand log throws while building its JSON, the whole asr_expand_logs key is
        // dropped and the rest of the output still builds.
        try {
            JsonArray asrExpandLogJSONArray = new JsonArray();
            for (ASRExpandLog asrExpandLog : asrExpandLogs) {
                asrExpandLogJSONArray.put(asrExpandLog.genJson());
            }
            if (!asrExpandLogs.isEmpty()) {
                result.put(asrExpandLogJSONArray, ASR_EXPAND_LOG);
            }
        } catch (Exception ignore) {
        }

        // action.genJson can throw JsonException, which propagates out of genJSON, unlike the
        // expand logs.
        if (action != null) {
            result.put(action.genJson(), ACTION);
        }

        if (!TextUtils.isEmpty(nameOfOffline)) {
            result.put(nameOfOffline, NAME_OF_OFFLINE);
        }

        // The enum name is written, for example "ANDROID_AUTO".
        result.put(startMethod.name(), ST_METHOD);

        if (!TextUtils.isEmpty(curNetwork)) {
            result.put(curNetwork, NETWORK);
        }

        // Each general error becomes a [code, cause] pair, and the key is added only if the list
        // is non-empty.
        if (!otherErrors.isEmpty()) {
            JsonArray errorJson = new JsonArray();
            for (Pair<Integer, String> pair : otherErrors) {
                JsonArray errJson = new JsonArray();
                errJson.put(pair.first);
                errJson.put(pair.second);
                errorJson.put(errJson);
            }
            result.put(errorJson, ERROR);
        }
        // A null or empty touch source is written as "unknown".
        if (TextUtils.isEmpty(touchFromName)) {
            result.put("unknown", TOUCH_FROM);
        } else {
            result.put(touchFromName, TOUCH_FROM);
        }

        result.put(deviceName, DEVICE_NAME);
        result.put(Build.VERSION.SDK_INT, SDK_VERSION);
        result.put(Build.MANUFACTURER, MANUFACTURER);
        result.put(Build.MODEL, MODEL);
        result.put(appVersion, APP_VERSION);
        result.put(latitude, LATITUDE);
        result.put(longitude, LONGITUDE);
        return result;
    }

    /**
     * Creates the log on the first call and returns the same instance afterwards; the sub-log
     * getters below behave the same way.
     */
    public ActionRequestLog getActionLog() {
        if (action == null) {
            action = new ActionRequestLog();
        }
        return action;
    }

    /**
     * Unlike the other getters, each call creates a new log, appends it under the lock and returns
     * it. Every call therefore adds one more entry to asr_expand_logs.
     */
    public ASRExpandLog getAsrExpandLog() {
        synchronized (this) {
            ASRExpandLog asrExpandLog = new ASRExpandLog();
            asrExpandLogs.add(asrExpandLog);
            return asrExpandLogs.get(asrExpandLogs.size() - 1);
        }
    }

    public AsrRequestLog getAsrLog() {
        if (asr == null) {
            asr = new AsrRequestLog();
        }
        return asr;
    }

    public NLPRequestLog getNlpLog() {
        if (nlp == null) {
            nlp = new NLPRequestLog();
        }
        return nlp;
    }

    public TTSRequestLog getTTSLog() {
        if (tts == null) {
            tts = new TTSRequestLog();
        }
        return tts;
    }

    /**
     * Wi-Fi takes priority: both flags true gives wifi_network, and both false gives no_network.
     */
    public void setNetwork(boolean hasWifi, boolean hasMobile) {
        if (hasWifi) {
            this.curNetwork = WIFI_NETWORK;
        } else if (hasMobile) {
            this.curNetwork = DATA_NETWORK;
        } else {
            this.curNetwork = NO_NETWORK;
        }
    }

    public void setUnknownNetwork() {
        this.curNetwork = UNKNOWN_NETWORK;
    }

    /**
     * Errors are appended in order, and duplicates are kept.
     */
    public void addGeneralError(int errorCode, String cause) {
        otherErrors.add(Pair.create(errorCode, cause));
    }

    public void addLat(float lat) {
        this.latitude = lat;
    }

    public void addLong(float lg) {
        this.longitude = lg;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setNameOfOffline(String nameOffline) {
        this.nameOfOffline = nameOffline;
    }


    public void setStartMethodAA() {
        this.startMethod = START_METHOD.ANDROID_AUTO;
    }

    public void setStartMethodDN() {
        this.startMethod = START_METHOD.BLUETOOTH;
    }

    public void setStartMethodUI() {
        this.startMethod = START_METHOD.UI;
    }

    public void setTouchFrom(String touchFromName) {
        this.touchFromName = touchFromName;
    }
}
