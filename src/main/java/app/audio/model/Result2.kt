package app.audio.model

/**
 * Outcome of a call of the older data layer (com.quadeno...): the value, or the failure with the
 * layer's local error code (150 NLP, 151/152/154/158/159 auth, 156/157 version, 160 TTS).
 */
open class Result2<out T> {
    class Success<out T>(val data: T) : Result2<T>()
    class Error(val throwable: Throwable, val code: Int) : Result2<Nothing>()
}
