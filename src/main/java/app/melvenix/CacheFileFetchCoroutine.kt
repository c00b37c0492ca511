/*
 * Fills the executor's cache for one speech directive. A file that is already given is stored as
 * is. Otherwise a file named after the speech text's hash code is filled from the first non-empty
 * source: the audio link, the playlist URL, or a TTS link fetched for the text. The file is cached
 * only when the download result is a success carrying true.
 */
package app.melvenix

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.voice_tts.contract.TTSRepo
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError
import org.koin.core.component.inject
import java.io.File

internal class CacheFileFetchCoroutine(
    private val cacheFile: File?,
    private val executor: SpeechSynthesizerExecutor,
    private val directive: Directive.SpeechSynthesizer,
) {

    suspend fun run() {
        if(cacheFile != null){
            executor.cache.put(directive, cacheFile)
        }else {
            // The name is the speech text's hash code as a decimal string, so equal texts map to
            // one path. Deleting and then creating the file makes every fetch start from an empty
            // file.
            val file =
                File(executor.offlineAudioDir, directive.speechText.hashCode().toString())
            file.delete()
            file.createNewFile()

            // The first non-empty field picks the branch. A failed download in that branch does
            // not fall through to the later sources.
            val link: KResult<*> = when {
                directive.cacheAudioLink.isNullOrEmpty().not() -> {
                    executor.downloader.start(
                        directive.cacheAudioLink!!,
                        file
                    )
                }
                directive.cacheUrl.isNullOrEmpty().not() -> {
                    M3u8Downloader.download(
                        directive.cacheUrl!!,
                        file
                    )
                }
                directive.speechText.isNotEmpty() -> {
                    val ttsRepo by executor.inject<TTSRepo>()
                    val link = ttsRepo.getTTSLinkFor(directive.speechText)
                    if (link is KSuccessResult) {
                        M3u8Downloader.download(link.data.link, file)
                    } else link.toError()
                }
                else ->
                    KErrorResult(Throwable("No download link"))
            }

            if (link is KSuccessResult && link.data == true) {
                executor.cache.put(directive, file)
                file.delete()
            }
        }
    }
}
