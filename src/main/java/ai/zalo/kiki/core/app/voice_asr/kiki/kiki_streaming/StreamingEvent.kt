/*
 * Progress and failure events a streaming session can emit; only the byte report and the invalid
 * URL error carry data.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming

sealed interface StreamingEvent{
    class ByteSentReport(val sentBytes: Int, val sentPackages: Int):StreamingEvent

    class InvalidUrlError(val url: String):StreamingEvent

    class CachingAudio: StreamingEvent

    class SendingData: StreamingEvent

    class SendDataFailed: StreamingEvent

    class FirstByteSent: StreamingEvent
}
