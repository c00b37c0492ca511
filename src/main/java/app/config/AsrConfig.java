/*
 * Holds the Asr retry switch and its timeout sequence in two forms: milliseconds for use, and the
 * raw seconds values as parsed. toJson writes the switch and the millisecond list back, converted
 * to seconds, into the "asr_retry" shape that AsrConfigParser reads.
 */
package app.config;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import json.JsonArray;
import json.JsonObject;

public final class AsrConfig {
    /**
     * Seconds exactly as they appeared in the parsed JSON, e.g. 1.5; toJson does not read this
     * list.
     */
    public final List<Double> originalRetryList;
    public final boolean isRetrySocketEnabled;
    /**
     * Milliseconds, e.g. 1500 for a parsed 1.5 seconds.
     */
    public final List<Long> retrySequenceTimeout;

    public AsrConfig(boolean isRetrySocketEnabled, List<Long> retrySequenceTimeout, List<Double> originalRetryList) {
        this.isRetrySocketEnabled = isRetrySocketEnabled;
        this.retrySequenceTimeout = retrySequenceTimeout;
        this.originalRetryList = originalRetryList;
        CollectionsKt.toList(retrySequenceTimeout);
    }

    public final String toJson() {
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonObject2 = new JsonObject();
        // The switch is written as 1 or 0 because AsrConfigParser treats only 1 as enabled; this
        // JSON helper's put takes the value before the key.
        jsonObject2.put(this.isRetrySocketEnabled ? 1 : 0, "enabled");
        JsonArray jsonArray = new JsonArray();
        // Each stored value is divided back to seconds, so 1500 becomes 1.5; a value parsed from
        // 0.0015 was truncated to 1 ms and comes back as 0.001, not the original.
        Iterator<Long> it = this.retrySequenceTimeout.iterator();
        while (it.hasNext()) {
            // stored in milliseconds, written out in seconds
            jsonArray.put(((double) it.next().longValue()) / 1000.0d);
        }
        jsonObject2.put(jsonArray, "timeout");
        // For timeouts [3000, 2000] this yields an object such as
        // {"asr_retry":{"enabled":1,"timeout":[3.0,2.0]}}.
        jsonObject.put(jsonObject2, "asr_retry");
        String string = jsonObject.toString();
        return string;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AsrConfig)) {
            return false;
        }
        AsrConfig asrConfig = (AsrConfig) obj;
        // All three fields take part in equality, including both list forms.
        if (this.isRetrySocketEnabled != asrConfig.isRetrySocketEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retrySequenceTimeout, asrConfig.retrySequenceTimeout)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalRetryList, asrConfig.originalRetryList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        boolean enabled = this.isRetrySocketEnabled;
        int i = 1;
        if (!enabled) {
            i = 0;
        }
        return this.originalRetryList.hashCode() + ((this.retrySequenceTimeout.hashCode() + i * 31) * 31);
    }

    @Override
    public final String toString() {
        return "KikiASRConfig(isRetrySocketEnabled=" + this.isRetrySocketEnabled + ", retrySequenceTimeout=" + this.retrySequenceTimeout + ", originalRetryList=" + this.originalRetryList + ")";
    }
}
