package ai.zalo.kiki.core.vad_offline.network.vad

/** The kind of client that sends a non-streaming ASR request. */
enum class ClientType {
    Auto;

    fun getId(): String = name.lowercase()
}
