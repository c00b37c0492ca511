package app.voice.telemetry

/** Collects the session log that is uploaded when a session ends. */
interface TelemetryUploader {
    val currentSession: SessionTelemetry

    /** The log of the running session. */
    interface SessionTelemetry {
        fun updateLatitude(latitude: Float)
        fun updateLongitude(longitude: Float)
    }
}
