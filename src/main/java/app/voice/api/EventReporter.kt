package app.voice.api

/** Receives named analytics events with their string contents (the ui AnalyticsLogger sends them on). */
interface EventReporter {
    fun reportEvent(tag: String, contents: Map<String, String>)
}
