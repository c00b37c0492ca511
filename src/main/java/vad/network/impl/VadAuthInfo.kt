package vad.network.impl

/** The sign-in the non-streaming ASR upload sends: the device token and the user id (its "type" part). */
class VadAuthInfo(val token: String, val type: Int)
