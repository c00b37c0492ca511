package ai.zalo.kiki.auto.device

/**
 * Where the supported-device-models list (parsed by DeviceModelParser) is fetched from: the app
 * server's base URL, set by App at start.
 */
object SupportedModelsFetcher {
    var baseUrl: String = ""
        private set

    @JvmStatic
    fun setBaseUrl(url: String) {
        baseUrl = url
    }
}
