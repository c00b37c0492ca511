/*
 * Supplies session and device details through the KikiInfoDataProvider interface, drawing on
 * stored settings, live services and mutable fields. The NLP type is read from the key-value store
 * once, at construction. The product code, ASR name and TTS speaker id are looked up again on
 * every call. micSource, sessionKey and locationInfo are public fields that other code assigns,
 * and their getters return them unchanged.
 */
package app.effect;

import ai.zalo.kiki.core.app.KikiInfoDataProvider;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.domain.services.ASRService;

import kotlin.jvm.internal.Intrinsics;

public final class KikiInfoProvider implements KikiInfoDataProvider {
    public final KeyValueDBService keyValueDBService;
    public final ASRService asrService;
    public final SettingUseCase settingUseCase;
    public final String nlpType;
    public final String ttsEncodeType = "2";
    /**
     * Until assigned, getMicSource returns "unknown".
     */
    public String micSource = "unknown";
    public String sessionKey = "";
    /**
     * Starts at the placeholder (-1.0, -1.0) until a real location is assigned.
     */
    public KikiLocation locationInfo = new KikiLocation(-1.0f, -1.0f);

    public KikiInfoProvider(KeyValueDBService keyValueDBService, ASRService asrService, SettingUseCase settingUseCase) {
        Intrinsics.checkNotNullParameter(keyValueDBService, "keyValueDBService");
        Intrinsics.checkNotNullParameter(asrService, "asrService");
        Intrinsics.checkNotNullParameter(settingUseCase, "settingUseCase");
        this.keyValueDBService = keyValueDBService;
        this.asrService = asrService;
        this.settingUseCase = settingUseCase;
        keyValueDBService.getStrOfKey("last_asr_name_key", "KIKI");
        // Read only here, so getNLPType does not see later changes to last_nlu_name_key until a
        // new provider is built. It falls back to hybrid_nlu when the key is absent.
        this.nlpType = keyValueDBService.getStrOfKey("last_nlu_name_key", "hybrid_nlu");
    }

    @Override // ai.zalo.kiki.core.app.KikiInfoDataProvider
    public final String getZesTechProductCode() {
        // Read from the store on each call, so it reflects the current stored value.
        return this.keyValueDBService.getStrOfKey("zestech_key", "");
    }

    @Override // ai.zalo.kiki.core.app.KikiInfoDataProvider
    public final String getASRType() {
        // Comes from the ASR service, not from the stored ASR name.
        return this.asrService.asrName();
    }

    @Override // ai.zalo.kiki.core.app.KikiInfoDataProvider
    public final KikiLocation getLocationInfo() {
        return this.locationInfo;
    }

    @Override // ai.zalo.kiki.core.app.KikiInfoDataProvider
    public final String getMicSource() {
        return this.micSource;
    }

    @Override // ai.zalo.kiki.core.app.KikiInfoDataProvider
    public final String getNLPType() {
        return this.nlpType;
    }

    @Override // ai.zalo.kiki.core.app.KikiInfoDataProvider
    public final String getSessionKey() {
        return this.sessionKey;
    }

    @Override // ai.zalo.kiki.core.app.KikiInfoDataProvider
    public final String getTTSEncodeType() {
        return this.ttsEncodeType;
    }

    @Override // ai.zalo.kiki.core.app.KikiInfoDataProvider
    public final String getTTSSpeakerId() {
        // Follows the voice setting on every call: "5" when isUsingVoiceSouth() is true, otherwise
        // "11".
        return this.settingUseCase.isUsingVoiceSouth() ? "5" : "11";
    }
}
