/*
 * Keeps the current AsrConfig in memory and mirrors it to a key-value store under
 * kiki_asr_config_key. The constructor restores the stored JSON, or uses defaults when nothing
 * usable is stored. updateConfig replaces the in-memory copy and writes it back as JSON.
 */
package app.config.logic;

import ai.zalo.kiki.core.data.db.KeyValueDBService;

import app.config.AppConfig;
import app.config.AsrConfig;
import app.config.AsrConfigParser;

import kotlin.jvm.internal.Intrinsics;

import json.JsonException;
import json.JsonObject;

public final class AsrConfigStore {

    public AsrConfig asrConfig;

    public final KeyValueDBService keyValueDB;

    public AsrConfigStore(KeyValueDBService keyValueDBService) {
        Intrinsics.checkNotNullParameter(keyValueDBService, "keyValueDBService");
        this.keyValueDB = keyValueDBService;
        AsrConfig asrConfig;
        // A stored value that fails to parse with JsonException falls back to the same defaults as
        // a missing key, so construction does not fail on bad stored data.
        if (keyValueDBService.existValueOfKey("kiki_asr_config_key")) {
            try {
                asrConfig = AsrConfigParser.fromJson(new JsonObject(keyValueDBService.getStrOfKey("kiki_asr_config_key", "")));
            } catch (JsonException unused) {
                asrConfig = new AsrConfig(true, AsrConfigParser.defaultTimeouts, AsrConfigParser.defaultRetryFactors);
            }
        } else {
            asrConfig = new AsrConfig(true, AsrConfigParser.defaultTimeouts, AsrConfigParser.defaultRetryFactors);
        }
        this.asrConfig = asrConfig;
    }

    public final void updateConfig(AppConfig appConfig) {
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        // The assignment and the save happen under the instance lock, so concurrent updates leave
        // the field and the stored value set by the same last caller.
        synchronized (this) {
            AsrConfig asrConfig = appConfig.asrConfig;
            this.asrConfig = asrConfig;
            this.keyValueDB.saveStrValue("kiki_asr_config_key", asrConfig.toJson());
        }
    }
}
