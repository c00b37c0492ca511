/*
 * Builds an AsrConfig from the "asr_retry" object of a JSON root. It reads the same "timeout"
 * array twice, once for the millisecond list and once for the raw seconds list. A missing key or a
 * non-numeric entry surfaces as JsonException.
 */
package app.config;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.collections.builders.ListBuilder;

import json.JsonArray;
import json.JsonObject;
import json.JsonException;

public final class AsrConfigParser {
    public static final List<Long> defaultTimeouts = CollectionsKt.listOf(3000L, 2000L);
    public static final List<Double> defaultRetryFactors = CollectionsKt.listOf(Double.valueOf(3.0d), Double.valueOf(2.0d));

    public static final AsrConfig fromJson(JsonObject jsonObject) throws JsonException {
        boolean enabled;
        JsonObject asrRetry = jsonObject.getJSONObject("asr_retry");
        JsonArray timeouts = asrRetry.getJSONArray("timeout");
        // Only an exact 1 enables retry; 0, 2 or any other integer leaves it off.
        if (asrRetry.getInt("enabled") == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        // timeouts are given in seconds and kept in milliseconds
        ListBuilder<Long> timeoutList = new ListBuilder<>();
        int i = timeouts.length();
        for (int i2 = 0; i2 < i; i2++) {
            // The cast truncates toward zero: 1.5 gives 1500, and 0.0015 gives at most 1.
            timeoutList.add(Long.valueOf((long) (timeouts.getDouble(i2) * 1000.0d)));
        }
        CollectionsKt.build(timeoutList);
        ListBuilder<Double> originalRetryList = new ListBuilder<>();
        int i3 = timeouts.length();
        for (int i4 = 0; i4 < i3; i4++) {
            originalRetryList.add(Double.valueOf(timeouts.getDouble(i4)));
        }
        CollectionsKt.build(originalRetryList);
        return new AsrConfig(enabled, timeoutList, originalRetryList);
    }
}
