/*
 * Failure types for the welcome-message flow, nested so callers can catch a whole family at once.
 * The four DisableMsg types carry a null message, and DisableDownloadFile is also a
 * DownloadFileException.
 */
package ai.zalo.kiki.auto.specific.welcome_message.data

/**
 * Each subclass overrides message and also hands it up, so reading message yields the subclass
 * value or its default text.
 */
sealed class WelcomeMsgException(override val message: String? = null) : Exception() {
    class NetworkNotAvailable(override val message: String? = "network_not_available") : WelcomeMsgException(message)
    class VoiceError(override val message: String? = "voice_error") : WelcomeMsgException(message)

    open class DisableMsg(override val message: String? = null) : WelcomeMsgException(message)
    class PlayedToday : DisableMsg()
    class AppStarted : DisableMsg()
    class NotFinishedOnboard : DisableMsg()

    class HttpException(override val message: String?) : WelcomeMsgException(message)

    open class DownloadFileException(override val message: String?) : WelcomeMsgException(message)
    open class DisableDownloadFile(override val message: String?) : DownloadFileException(message)
}
