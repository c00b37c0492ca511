package ai.zalo.kiki.auto.defaultservice

/**
 * Where the default-service (map service) settings are fetched from: the app server's base URL,
 * set by App at start.
 */
object DefaultServiceRemote {
    var baseUrl: String = ""
        private set

    @JvmStatic
    fun setBaseUrl(url: String) {
        baseUrl = url
    }
}
