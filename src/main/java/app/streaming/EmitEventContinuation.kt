package app.streaming

import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.StreamingEvent

internal suspend inline fun emitEvent(
    service: StreamingServiceImpl,
    event: StreamingEvent,
) {
    // Delegates to the service, which emits on eventChannel even while the caller is cancelled.
    service.emitEvent(event)
}
