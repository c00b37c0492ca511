/*
 * Three ASR request modes whose ordinals match the numbers in their comments, from 0 to 2.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

enum class AsrRequestType {
    /// 0 - ASR_REQUEST_TYPE_DEFAULT
    ASR_REQUEST_TYPE_DEFAULT,

    /// 1 - ASR_REQUEST_TYPE_FORCE_IPV4
    ASR_REQUEST_TYPE_FORCE_IPV4,

    /// 2 - ASR_REQUEST_TYPE_USE_DOH
    ASR_REQUEST_TYPE_USE_DOH
}
