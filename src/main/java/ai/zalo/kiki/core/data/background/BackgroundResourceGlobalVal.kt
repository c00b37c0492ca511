package ai.zalo.kiki.core.data.background

/**
 * App-wide flag read before a logout: whether the backend is taken to be reachable. Nothing in the
 * app marks it unreachable yet, so it stays true and only the device's own network check decides.
 */
object BackgroundResourceGlobalVal {
    @Volatile
    var isNetworkReachable: Boolean = true
}
