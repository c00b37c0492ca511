/*
 * Read-only getters for TTS, NLP and ASR types, the product code, session key, mic source and
 * location.
 */
package ai.zalo.kiki.core.app

import app.effect.KikiLocation

interface KikiInfoDataProvider {
    fun getTTSSpeakerId(): String
    fun getZesTechProductCode(): String
    fun getNLPType(): String
    fun getTTSEncodeType(): String
    fun getASRType(): String
    fun getSessionKey(): String
    fun getMicSource(): String
    fun getLocationInfo(): KikiLocation
}
