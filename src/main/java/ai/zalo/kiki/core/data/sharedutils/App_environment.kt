package ai.zalo.kiki.core.data.sharedutils

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Always runs the call and returns its result.
 */
fun <T> ensureProduction(call: () -> T) = call()

// Staging-only calls are not run in this build
fun <T> ensureStaging(call: () -> T): T? = null

/**
 * The log call does nothing here, so Crashlytics is the only record.
 */
fun handleException(e: Throwable) {
    handleLogging("Exception: ${e.message}")
    FirebaseCrashlytics.getInstance()
        .recordException(e)
}

// Logging is disabled in this build
fun handleLogging(message: String, e: Throwable? = null, tag: String = "KIKI_LOG") {
}
