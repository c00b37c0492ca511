package vad.network.impl

/** The credentials sent with each non-streaming ASR request: the device token and its type. */
data class VadAuthInfo(val token: String, val type: Int)
