/*
 * Sends events to Firebase Analytics, putting each map entry into a Bundle as a string parameter
 * under the same key.
 */
package ai.zalo.kiki.auto.ui

import android.os.Bundle
import app.voice.api.EventReporter
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class AnalyticsLogger : EventReporter {
    override fun reportEvent(tag: String, contents: Map<String, String>) {
        // Any exception thrown while logging is caught and dropped, so reporting never fails the
        // caller.
        try {
            Firebase.analytics.logEvent(tag, Bundle().apply {
                for (entry in contents) {
                    putString(entry.key, entry.value)
                }
            })
        } catch (ignored: Exception) {}
    }
}
