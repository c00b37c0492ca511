/*
 * Fetches welcome-message rules over the network, stores each parsed rule in the key-value store
 * and reads it back later. It also downloads a command's audio into a local folder. Failures come
 * back as a KErrorResult holding a WelcomeMsgException subtype instead of being thrown, and the
 * executor stops retrying a download once it sees DisableDownloadFile. Audio files are named by
 * the SHA-256 of their link, so a file written once is found again on the next call with the same
 * link.
 */
package ai.zalo.kiki.auto.specific.welcome_message

import ai.zalo.kiki.auto.specific.welcome_message.api.WelcomeMsgApi
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessageRule
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMsgException
import ai.zalo.kiki.auto.specific.welcome_message.data.toWelcomeMsgRule
import ai.zalo.kiki.core.data.db.KeyValueObjectDB
import ai.zalo.kiki.core.data.encrypt.HashUtils
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import okio.buffer
import okio.sink
import retrofit2.HttpException
import org.json.JSONException
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WelcomeMessageDataSourceImpl(
    private val apiProvider: ServiceProvider,
    private val localDBService: KeyValueObjectDB
) :
    WelcomeMessageDataSource {
    companion object {
        private const val A_DAY_TIME_IN_MILLI = 86400000
    }

    /**
     * Created on first use, so the service is requested from the provider only when a call is
     * actually made.
     */
    private val api by lazy {
        apiProvider.getService(WelcomeMsgApi::class.java, FactoryType.KIKI)
    }

    /**
     * The blocking I/O runs on the caller's thread inside suspendCoroutine. Each path resumes the
     * continuation exactly once and then returns or ends.
     */
    override suspend fun getOrDownloadWelcomeMsgAudioFile(
        command: WelcomeMessageRule.Command,
        parentFilePath: String?,
        onDownloadInProgress: (Float) -> Unit
    ): KResult<File> = suspendCoroutine { continuation ->
        val link: String
        val responseFile: File
        // Any failure while preparing the local file is reported as a disabled download
        try {
            link = command.audioLink
                ?: throw WelcomeMsgException.DownloadFileException("Not have audio link")
            val fileName = HashUtils.hashSHA256(link)
            // A null parentFilePath throws here, and the catch below turns it into
            // DisableDownloadFile.
            val parentFolder = File(parentFilePath!!)
            if (!parentFolder.exists()) {
                parentFolder.mkdirs()
            }
            responseFile = File(parentFilePath, fileName)
            // A non-empty file counts as complete and is returned without a request. An empty file
            // is downloaded again over itself.
            if (responseFile.exists() && responseFile.length() > 0) {
                continuation.resume(KSuccessResult(responseFile))
                return@suspendCoroutine
            }
            if (responseFile.exists().not() && !responseFile.createNewFile()) {
                throw WelcomeMsgException.DownloadFileException("Cannot create file")
            }
        } catch (e: Exception) {
            continuation.resume(KErrorResult(WelcomeMsgException.DisableDownloadFile("Cannot create file")))
            return@suspendCoroutine
        }

        try {
            // execute() blocks the current thread until the request finishes.
            val downloadRS = api.downloadFile(link).execute()
            // A non-2xx status or a missing body becomes DisableDownloadFile. The outer catch
            // handles it, so the empty file is deleted.
            if (downloadRS.raw().code !in 200..299) {
                throw WelcomeMsgException.DisableDownloadFile("Cannot download audio")
            }
            val body = downloadRS.body() ?: throw WelcomeMsgException.DisableDownloadFile(
                "Cannot download audio"
            )

            val source = body.source()
            val totalSize = body.contentLength()
            var count = 0L
            var read = 0L
            val sink = responseFile.sink().buffer()
            val sinkBuffer = sink.buffer
            val bufferSize = 8L * 1024

            try {
                // Reads up to 8 KiB at a time straight into the sink's buffer.
                // emitCompleteSegments writes full segments to the file as they fill, and flush
                // writes whatever is left. Progress is bytes read so far over contentLength: for
                // example, 16,384 of 65,536 bytes gives 0.25.
                while (source.read(sinkBuffer, bufferSize).also { read = it } != -1L) {
                    count += read
                    val progress = count.toFloat() / totalSize
                    onDownloadInProgress(progress)
                    sink.emitCompleteSegments()
                }
                sink.flush()
            } finally {
                // The nested finally closes the source and body even when closing the sink throws.
                try {
                    sink.close()
                } finally {
                    source.close()
                    body.close()
                }
            }
            continuation.resume(KSuccessResult(responseFile))
        } catch (e: Exception) {
            // Drop the partially written file so it is not served from cache later
            responseFile.delete()
            continuation.resume(KErrorResult(e))
        }
    }

    override suspend fun getWelcomeMsgRule(): KResult<WelcomeMessageRule> {
        return try {
            val rs = api.getWelcomeMsgRule()
            // A non-2xx status returns before parsing, so the cached rule stays as it was.
            if (rs.raw().code !in 200..299)
                return KErrorResult(WelcomeMsgException.HttpException("Http Error with code " + rs.raw().code))
            val obj = rs.toWelcomeMsgRule()
            // Only a rule that parsed successfully is cached, and it replaces the previous one.
            saveWelcomeMsgRule(obj)
            KSuccessResult(obj)
        } catch (e: HttpException) {
            KErrorResult(WelcomeMsgException.HttpException("http_exception_cannot_get_welcome_msg_rule"))
        } catch (e: JSONException) {
            KErrorResult(WelcomeMsgException.DisableMsg("cannot_get_welcome_msg_rule"))
        } catch (e: Exception) {
            KErrorResult(WelcomeMsgException.HttpException(e.message))
        }
    }


    override suspend fun getCacheWelcomeMsgRule(): KResult<WelcomeMessageRule> {
        return getLocalWelcomeMsgRule()
    }

    private fun getLocalWelcomeMsgRule(): KResult<WelcomeMessageRule> {
        val obj = localDBService.getObject<WelcomeMessageRule>(
            "extra:key_welcome_msg_rule", WelcomeMessageRule::class.java
        ) ?: return KErrorResult(WelcomeMsgException.DisableMsg())
        // The cached rule's serverTimeInMilli is overwritten with the device clock each time it is
        // read.
        obj.serverTimeInMilli = System.currentTimeMillis()
        return KSuccessResult(obj)
    }

    private fun saveWelcomeMsgRule(rule: WelcomeMessageRule) {
        localDBService.saveObject(
            "extra:key_welcome_msg_rule", rule, WelcomeMessageRule::class.java
        )
    }

}
