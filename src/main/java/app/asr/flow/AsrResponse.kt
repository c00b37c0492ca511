package app.asr.flow

/** One reply of the streaming ASR server: its status, the normalised transcript, the final flag and the request id. */
data class AsrResponse(val status: Int, val transcript: String, val isFinal: Boolean, val id: String)
