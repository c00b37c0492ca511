/*
 * Keeps a device id and its expiry time, loading them from a stored file and refreshing them
 * through SdkInfo on its own background handler thread, then hands the id to waiting callbacks.
 * init must run first: it records the context and config, probes a marker file and posts the load
 * message. handleMessage then reads the stored JSON, either dispatches a still-valid id or fetches
 * a new one, and finally saves the config and calls writeSdkInfo. callWhenReady answers at once
 * when an id is known and otherwise queues the callback until dispatchCallbacks drains the queue.
 * The refreshing and writingSdkInfo flags are checked and set under the instance lock, so a second
 * fetch or write cannot start while one is running.
 */
package app.device2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import json.JsonException;
import json.JsonObject;
import logging.Logger;
import sdk.settings.DeviceIdentity;

public final class DeviceTracker implements Handler.Callback {

    public Handler handler;
    public Context context;

    public static final DeviceTracker INSTANCE = new DeviceTracker();
    public boolean refreshing;
    /**
     * Callback2 listeners waiting for an id; guarded by this instance's lock and emptied on each
     * dispatch.
     */
    public final ArrayList callbacks = new ArrayList();
    public boolean initialized;
    public SdkConfig config;
    public boolean writingSdkInfo;
    public final SdkInfo sdkInfo = new SdkInfo();
    public HandlerThread thread;

    /**
     * Copies and clears the queue under the lock, then calls each callback outside it. A callback
     * that calls callWhenReady again is therefore queued for a later dispatch and is not run in
     * this loop. Returns early when nothing is waiting.
     */
    public final void dispatchCallbacks(String value) {
        ArrayList snapshot;
        synchronized (this) {
            ArrayList pending = this.callbacks;
            if (pending == null || pending.size() == 0) {
                return;
            }
            snapshot = new ArrayList(this.callbacks);
            this.callbacks.clear();
        }
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            Callback2 callback = (Callback2) it.next();
            callback.onComplete(value);
        }
    }

    /**
     * Returns at once when a fetch is already running or the stored id has not expired. Otherwise
     * it asks SdkInfo for new ids based on the current device id, then stores the new id with its
     * expiry and passes it to waiting callbacks. A null id or any exception gives the callbacks an
     * empty string, so queued callbacks are released on failure too.
     */
    public final void fetchDeviceId() {
        synchronized (this) {
            if (this.refreshing || this.isDeviceInfoValid()) {
                return;
            }
            this.refreshing = true;
        }
        this.sdkInfo.viewer = this.config.preferences.getString("PREFERECE_VIEWER", "");
        this.sdkInfo.sdkId = (String) this.config.credentials.sdkId;
        try {
            SdkInfo.SdkIds sdkIds = this.sdkInfo.fetchIds(this.context, this.config.deviceIdentity.deviceId);
            this.config.updateDeviceId(sdkIds.deviceId, sdkIds.expiredTime);
            String result = sdkIds.deviceId;
            if (result == null) {
                result = "";
            }
            this.dispatchCallbacks(result);
        } catch (Exception e) {
            Logger.error(e);
            this.dispatchCallbacks("");
        }
        // The flag is cleared only after the callbacks have run, so that a later fetch can start.
        synchronized (this) {
            this.refreshing = false;
        }
    }

    /**
     * Returns when both the stored sdk id and the private key are non-empty, so keys are fetched
     * only when either one is missing. The fetched keys are stored as preferences and the config
     * is saved. Exceptions are logged, and the flag is still cleared afterwards.
     */
    public final void writeSdkInfo() {
        boolean isValid;
        String sdkId = (String) this.config.credentials.sdkId;
        String privateKey = (String) this.config.credentials.privateKey;
        if (TextUtils.isEmpty(sdkId) || TextUtils.isEmpty(privateKey)) {
            isValid = false;
        } else {
            isValid = true;
        }
        if (isValid) {
            return;
        }
        synchronized (this) {
            if (this.writingSdkInfo) {
                return;
            }
            this.writingSdkInfo = true;
        }
        try {
            this.sdkInfo.viewer = this.config.preferences.getString("PREFERECE_VIEWER", "");
            SdkInfo.SdkKeys keys = this.sdkInfo.fetchKeys(this.context);
            SdkConfig config = this.config;
            String id = keys.sdkId;
            String key = keys.privateKey;
            config.setPreference("PREF_SDK_ID", id);
            config.setPreference("PREF_PRIVATE_KEY", key);
            config.save();
            Logger.info("write sdkid info: " + (String) this.config.credentials.sdkId);
        } catch (Exception e) {
            Logger.error(e);
        }
        synchronized (this) {
            this.writingSdkInfo = false;
        }
    }

    public final void callWhenReady(Callback2 callback) {
        String id;
        boolean hasDeviceId;
        // Only needs init to be done, a config and a non-empty id; the expiry time is not checked
        // here.
        if (this.initialized && this.config != null && (id = this.config.deviceIdentity.deviceId) != null && !id.equals("")) {
            hasDeviceId = true;
        } else {
            hasDeviceId = false;
        }
        if (hasDeviceId) {
            // A known but expired id is still returned at once, and a refresh is posted so that
            // later callers get a new one.
            callback.onComplete(this.config.deviceIdentity.deviceId);
            if (!this.isDeviceInfoValid()) {
                this.postMessage(16385);
            }
        } else {
            synchronized (this) {
                this.callbacks.add(callback);
            }
            // Before init the callback only waits; the load message that init posts later
            // dispatches it.
            if (this.initialized) {
                this.postMessage(16385);
            }
        }
    }

    /**
     * Only the first call has any effect. markerFileExists is true only if the package-named file
     * already existed; if it was missing it is created and the flag stays false, and errors are
     * ignored.
     */
    public final synchronized void init(Context context, SdkConfig config, String platformVersion) {
        if (this.initialized) {
            return;
        }
        this.config = config;
        this.context = context;
        sdkInfo.platformVersion = platformVersion;
        boolean isWritable = false;
        try {
            if (config.isStorageAvailable()) {
                File file = SdkConfig.getFile(config.context.getPackageName(), false);
                if (file.exists()) {
                    isWritable = true;
                } else {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
        }
        sdkInfo.markerFileExists = isWritable;
        this.initialized = true;
        this.postMessage(16384);
    }

    /**
     * Needs expireTime strictly after the current time in milliseconds and a non-empty id; an
     * expireTime equal to now counts as expired.
     */
    public final boolean isDeviceInfoValid() {
        if (!this.initialized || this.config == null) {
            return false;
        }
        DeviceIdentity info = this.config.deviceIdentity;
        String deviceId = info.deviceId;
        return (info.expireTime > System.currentTimeMillis()) && deviceId != null && !deviceId.equals("");
    }

    /**
     * Builds a JSON object from the source number and a fixed version string; put errors are
     * printed, and the partly filled object is still returned.
     */
    public final JsonObject createTrackingParams(int source) {
        JsonObject json = new JsonObject();
        try {
            json.put("" + source, "from_source");
            json.put("261101", "sdk_ver");
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * On the first call this creates the handler thread, with priority argument 5, and a handler
     * that calls back into this object. The method is synchronized, so only one thread is created,
     * and all messages run in order on it.
     */
    public final synchronized void postMessage(int message) {
        if (this.handler == null) {
            this.thread = new HandlerThread("zdt-device-tracker", 5);
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper(), this);
        }
        Message m = this.handler.obtainMessage(message);
        if (m != null) {
            this.handler.sendMessage(m);
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Runs on the handler thread: 16384 loads the stored info, 16385 fetches an id and 16386
        // writes the SDK keys. Any other code returns false and is not handled here.
        switch (message.what) {
            case 16384: {
                SdkConfig config = this.config;
                Context appContext = config.context;
                String str;
                // Prefer the shared external copy, fall back to the app's no-backup storage.
                load: {
                    try {
                        // The shared copy is read only when storage is available and the file
                        // exists; any error there falls through to internal storage.
                        if (config.isStorageAvailable()) {
                            File file = SdkConfig.getFile("ddinfo2", false);
                            if (file.exists()) {
                                str = SdkConfig.readFile(file).toString();
                                break load;
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    try {
                        // A missing internal file is logged as a note and other errors are logged
                        // as errors; in both cases str ends up null.
                        str = SdkConfig.readFile(new File(appContext.getNoBackupFilesDir(), "ddinfo2")).toString();
                        break load;
                    } catch (FileNotFoundException e) {
                        Object[] args = {"ddinfo2"};
                        Boolean enabled = Logger.enabled;
                        String text = String.format(Locale.getDefault(), "file %s not found in internal storage", args);
                        Logger.log(2, "ZDK", text);
                        Logger.write(2, "ZDK", text);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    Logger.info("can't read file ddinfo2");
                    str = null;
                }
                boolean isStrEmpty = TextUtils.isEmpty(str);
                DeviceIdentity zdt = config.deviceIdentity;
                // Parse errors are ignored, so if getLong fails after getString succeeds, the new
                // deviceId is kept along with the old expiry.
                if (!isStrEmpty) {
                    try {
                        JsonObject jsonobj = new JsonObject(str);
                        zdt.deviceId = jsonobj.getString("deviceId");
                        zdt.expireTime = jsonobj.getLong("expiredTime");
                    } catch (JsonException e) {
                    }
                }
                Logger.info("Loaded device info: " + zdt.toString());
                // A valid stored id releases the waiting callbacks at once; otherwise the fetch
                // runs on this same thread, so the config is saved after it.
                if (this.isDeviceInfoValid()) {
                    this.dispatchCallbacks(this.config.deviceIdentity.deviceId);
                } else {
                    this.fetchDeviceId();
                }
                this.config.save();
                this.writeSdkInfo();
                return true;
            }
            case 16385:
                this.fetchDeviceId();
                return true;
            case 16386:
                this.writeSdkInfo();
                return true;
            default:
                return false;
        }
    }

    /**
     * Receives the device id, or an empty string when a fetch failed.
     */
    public interface Callback2 {
        void onComplete(String device);
    }
}
