/*
 * Accumulates diagnostics for one speech-recognition session: amplitude samples, error codes, a
 * histogram of send sizes, preview and final text, and the send index at which sending first
 * failed. The amplitude, error and byte adders use tryLock on one ReentrantLock and drop the
 * sample if the lock is held. genJson waits up to one second for that lock to read those
 * collections. The text fields, counters and id are read and written without the lock.
 */
package ai.zalo.kiki.core.app.logging.performance_log;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class AsrRequestLog {

    private static final String TYPE = "type";
    private static final String ID = "id";
    private static final String SENT_BYTES = "sent_bytes";
    private static final String BUFFER_COUNT = "buffer_count";
    private static final String ERROR = "error";
    private static final String AMPLITUDE = "amplitude";
    private static final String LAST_PREVIEW = "last_preview";
    private static final String FINAL = "final";
    private static final String INDEX_OF_FAIL_SEND = "index_of_fail_send";

    private String id = "";
    private String type;
    private int bufferCount = 0;

    private String lastPreviewText = "";
    private String finalText = "";
    private List<Float> amplitudes = new ArrayList<>();
    private List<Pair<Integer, String>> errors = new ArrayList<>();
    /**
     * Keys are chunk sizes in bytes, and values are how many sends had that size.
     */
    private SparseArray<Integer> sentBytes = new SparseArray<>();

    /**
     * Starts at -1 so that the first counted send becomes index 0.
     */
    private int numTimesOfSendData = -1;
    private int indexOfFailSend = -1;

    private ReentrantLock writeLock = new ReentrantLock();

    public void addAmplitude(float ampli) {
        // tryLock returns at once; if genJson holds the lock, this sample is lost instead of
        // waiting.
        if (writeLock.tryLock()) {
            amplitudes.add(ampli);
            writeLock.unlock();
        }
    }

    public void addError(int code, String message) {
        if (writeLock.tryLock()) {
            errors.add(Pair.create(code, message));
            writeLock.unlock();
        }
    }

    /**
     * Sends of 3200, 3200 and 1600 bytes give {3200:2, 1600:1}, with numTimesOfSendData at 2. A
     * send skipped because the lock was busy counts toward neither.
     */
    public void addNumOfSentBytes(int byteNum) {
        if (writeLock.tryLock()) {
            int currentValue = sentBytes.get(byteNum, 0);
            sentBytes.put(byteNum, currentValue + 1);
            ++numTimesOfSendData;
            writeLock.unlock();
        }
    }


    /**
     * +) id
     * +) type: Google, Kiki
     * +) sent_bytes
     * +) buffer_count
     * +) error
     * +) amplitude
     * +) last_preview
     * +) final
     * +) index_of_fail_send
     */

    public JsonObject genJson() throws JsonException {
        JsonObject result = new JsonObject();
        // A null or empty id is written as "-1".
        if (!TextUtils.isEmpty(this.id)) {
            result.put(this.id, ID);
        }else{
            result.put("-1", ID);
        }
        result.put(TextUtils.isEmpty(this.type) ? "unknown" : this.type, TYPE);

        try {
            // If the lock is not obtained within 1000 ms, the error, amplitude and sent_bytes keys
            // are all left out.
            if (writeLock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                JsonArray errorJson = new JsonArray();
                boolean hasError = false;
                for (Pair<Integer, String> pair : errors) {
                    hasError = true;
                    JsonArray errJson = new JsonArray();
                    errJson.put(pair.first);
                    errJson.put(pair.second);
                    errorJson.put(errJson);
                }
                if (hasError) {
                    result.put(errorJson, ERROR);
                }

                float amplitudeValue = 0f;
                for (float a : amplitudes) {
                    amplitudeValue += a;
                }
                // This is the mean of the samples, and an empty list gives 0 instead of dividing
                // by zero. For example, [0.2, 0.4] gives 0.3.
                amplitudeValue = amplitudes.size() > 0 ? amplitudeValue / amplitudes.size() : 0;

                result.put(amplitudeValue, AMPLITUDE);

                JsonObject sentBytesJSON = new JsonObject();
                for (int i = 0; i < sentBytes.size(); i++) {
                    String bytes = Integer.toString(sentBytes.keyAt(i));
                    int times = sentBytes.valueAt(i);
                    sentBytesJSON.put(times, bytes);
                }
                result.put(sentBytesJSON, SENT_BYTES);
            }
        } catch (InterruptedException ex) {
            // On interruption, a synthetic error -501 is written, unless the real errors were
            // already added.
            if (!result.has(ERROR)) {
                JsonArray errorJson = new JsonArray();
                JsonArray error = new JsonArray();
                error.put(-501);
                error.put("Log thread was interrupted");
                errorJson.put(error);
                result.put(errorJson, ERROR);
            }
        } finally {
            // The check is needed because tryLock may have failed or been interrupted, and unlock
            // without holding the lock throws IllegalMonitorStateException.
            if (writeLock.isHeldByCurrentThread()) {
                writeLock.unlock();
            }
        }
        // The texts are Base64-encoded through StringUtils, and null or empty text becomes "".
        result.put(StringUtils.encodeString(lastPreviewText), LAST_PREVIEW);
        result.put(StringUtils.encodeString(finalText), FINAL);
        result.put(bufferCount, BUFFER_COUNT);
        result.put(indexOfFailSend, INDEX_OF_FAIL_SEND);
        return result;
    }

    /**
     * Only the first failure is kept, as the index of the latest counted send. After three counted
     * sends it is 2. If no send was counted yet, it stays -1, so a later call can still set it.
     */
    public synchronized void sentDataFail() {
        if (indexOfFailSend != -1) {
            return;
        }
        indexOfFailSend = numTimesOfSendData;
    }

    public void increaseBufferCount() {
        ++bufferCount;
    }

    public void setFinalText(String finalText) {
        this.finalText = finalText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastPreviewText(String lastPreviewText) {
        this.lastPreviewText = lastPreviewText;
    }

    public void setType(String type) {
        this.type = type;
    }
}
