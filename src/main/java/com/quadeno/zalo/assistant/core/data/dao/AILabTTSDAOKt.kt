/*
 * Converts a parsed TTS HLS link payload into the player's HlsAudio source, making sure the link
 * uses https.
 */
@file:JvmName("AILabTTSDAOKt")

package com.quadeno.zalo.assistant.core.data.dao

import app.audio.model.AudioSource

fun AILabTTSHLSLinkDataDAO.mapToTTSLinkObject(
) : AudioSource.HlsAudio {
    return AudioSource.HlsAudio(
        if (this.hlsLink.startsWith("https")) {
            this.hlsLink
        } else {
            this.hlsLink.replaceFirst("http", "https")
        },
        this.retryTimes,
        this.timeoutPerRetry,
        this.requestId.toString()
    )
}
