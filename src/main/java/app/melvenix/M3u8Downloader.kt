package app.melvenix

import ai.zalo.kiki.core.data.network.Downloader
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object M3u8Downloader {
    suspend fun download(m3u8Url: String, outputMp3Dir: File): KResult<Boolean> {
        // 1. Get all mp3 URLs from m3u8
        val mp3Urls: List<String> = withContext(Dispatchers.IO) {
            // The fetcher runs without suspending, so it completes within this call.
            @Suppress("UNCHECKED_CAST")
            M3u8ChunkUrlsFetcher(m3u8Url, null).invoke(this, null) as List<String>
        }

        val downloader = Downloader()
        // 2. Download mp3 files one after another, stopping at the first error
        mp3Urls.forEach { mp3Url ->
            val fixedUrl = if (mp3Url.startsWith("http")) mp3Url else {
                if (mp3Url.startsWith("//")) "https:$mp3Url" else mp3Url
            }

             val downloadResult = downloader.start(fixedUrl, outputMp3Dir)
            if (downloadResult is KErrorResult) {
                // The first failure is returned as is and the remaining URLs are not tried.
                return downloadResult
            }
        }

        // An empty URL list also counts as success.
        return KSuccessResult(true)
    }
}
