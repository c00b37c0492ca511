/*
 * Runs CacheFileFetchCoroutine under NonCancellable, so cancelling the calling coroutine does not
 * interrupt the fetch or download.
 */
package app.melvenix

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File

internal class CacheUpdateCoroutine(
    private val cacheFile: File?,
    private val executor: SpeechSynthesizerExecutor,
    private val directive: Directive.SpeechSynthesizer
){
    suspend operator fun invoke() = withContext(NonCancellable) {
        CacheFileFetchCoroutine(cacheFile, executor, directive).run()
    }
}
