package ai.zalo.kiki.core.vad_offline.network.vad

/** The client kind sent with each non-streaming ASR request. */
enum class ClientType(private val clientId: String) {
    Auto("auto");

    fun getId(): String = clientId
}
