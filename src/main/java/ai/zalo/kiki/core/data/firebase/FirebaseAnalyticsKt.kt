/*
 * Sends analytics events and user properties through the Firebase instance from FirebaseHelper;
 * every event parameter value is converted with toString and stored as a string in the Bundle.
 */
@file:JvmName("FirebaseAnalyticsKt")

package ai.zalo.kiki.core.data.firebase

import android.os.Bundle
import firebase.FirebaseHelper

internal fun logFirebaseEvent(
    event: String,
    vararg params: Pair<String, Any>
) {
    val analytics = FirebaseHelper.getAnalytics()
    val bundle = Bundle()
    params.forEach {
        bundle.putString(it.first, it.second.toString())
    }
    analytics.logEvent(event, bundle)
}

internal fun setFirebaseUserProperty(property: String, value: String) {
    FirebaseHelper.getAnalytics().setUserProperty(property, value)
}
