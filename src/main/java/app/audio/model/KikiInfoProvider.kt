package app.audio.model

/** What the older data layer sends about the device and the session with each request. */
interface KikiInfoProvider {
    fun deviceId(): String
    /** The ASR engine type ("asr" field). */
    fun mth(): String
    /** The NLU type ("nlu_type" field). */
    fun oth(): String
    /** The microphone source ("micro_source" field). */
    fun loc(): String
    fun sessionKey(): String
    fun coordinates(): Coordinates
    fun encodeType(): String
    fun speakerId(): String

    interface Coordinates {
        fun latitude(): Float
        fun longitude(): Float
    }
}
