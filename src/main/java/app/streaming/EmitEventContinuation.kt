package app.streaming

import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.StreamingEvent

internal suspend inline fun emitEvent(
    service: StreamingServiceImpl,
    event: StreamingEvent,
) {
    // Reads eventChannel's current value on each call, so a replaced channel receives later
    // events.
    service.eventChannel.value.emit(event)
}
