/*
 * Contract for recording debug and error messages with a tag.
 */
package ai.zalo.kiki.core.app.logging.logger

interface LoggingUseCase {
    fun logDebug(tag: String, msg: String)
    fun logError(tag: String, msg: String, e: Throwable?)
}
