package ai.zalo.kiki.core.data.network.interceptor.inspector

/** A URL to probe with a HEAD request, and the headers to send with it. */
data class SherlockHeadRequestComp(val url: String, val headers: Map<String, String> = emptyMap())
