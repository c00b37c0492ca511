/*
 * Builds ExoPlayer media sources for local files, raw resources, progressive URLs and HLS streams,
 * and joins sources for back-to-back playback. Each method is stateless and returns a source that
 * is not yet prepared; the caller hands it to a player, for instance through
 * ExoBaseWrapper.playWithMediaSource. Only getHLS takes its data source factory from the caller
 * and sets its own retry rules. The others use DefaultDataSource with the default error policy.
 */
package ai.zalo.kiki.core.data.media.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import java.io.File

object ExoMediaSourceGenerator {
    fun getFileSource(
        file: File,
        context: Context,
    ): MediaSource {

        // Reads the file through a file-scheme URI, and the extractor is chosen by probing the
        // content.
        return ProgressiveMediaSource.Factory(
            DefaultDataSource.Factory(context),
            DefaultExtractorsFactory(),
        ).setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy()).createMediaSource(
            MediaItem.fromUri(
                Uri.fromFile(file)
            )
        )
    }


    /**
     * retry sets the minimum retry count for every data type, and timeoutEach sets the delay in
     * milliseconds before each retry.
     */
    fun getHLS(
        link: String, retry: Int, timeoutEach: Int, dataSourceFactory: DataSource.Factory
    ): MediaSource {
        return HlsMediaSource.Factory(dataSourceFactory)
            .setAllowChunklessPreparation(true)
            .setPlaylistParserFactory(DefaultHlsPlaylistParserFactory())
            .setLoadErrorHandlingPolicy(object : DefaultLoadErrorHandlingPolicy() {
                override fun onLoadTaskConcluded(loadTaskId: Long) = Unit

                override fun getMinimumLoadableRetryCount(dataType: Int): Int = retry
                override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
                    // Non-HTTP errors and HTTP errors carrying a bad response code both wait
                    // timeoutEach. For example, with timeoutEach = 500, a 404 is retried after 500
                    // ms.
                    if (loadErrorInfo.exception !is HttpDataSource.HttpDataSourceException
                        || loadErrorInfo.exception is HttpDataSource.InvalidResponseCodeException) return timeoutEach.toLong()
                    // A failure while opening the connection is not retried.
                    return when ((loadErrorInfo.exception as HttpDataSource.HttpDataSourceException).type) {
                        1 -> -9223372036854775807L
                        else -> timeoutEach.toLong()
                    }
                }

            })
            .createMediaSource(MediaItem.fromUri(Uri.parse(link)))
    }

    fun getStatic(
        link: String,
        context: Context,
    ): MediaSource {
        // No extractors factory is given, so the factory's default set is used. DefaultDataSource
        // lets link use any scheme it handles, such as http(s), file or content.
        return ProgressiveMediaSource.Factory(
            DefaultDataSource.Factory(context)
        ).setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
            .createMediaSource(
                MediaItem.fromUri(Uri.parse(link))
            )
    }

    /**
     * Plays the sources in argument order as one timeline; with no arguments, the result holds
     * nothing.
     */
    fun getConcat(
        vararg mediaSources: MediaSource,
    ): MediaSource {
        return ConcatenatingMediaSource(*mediaSources)
    }

    fun getRawSource(
        resRawId: Int,
        c: Context,
    ): MediaSource {
        // open() runs here so that uri is set for the MediaItem; it throws if resRawId names no
        // raw resource. It is closed once uri is read; the factory hands out a new instance each time.
        val rawResourceDataSource = RawResourceDataSource(c)
        rawResourceDataSource.open(
            DataSpec(
                RawResourceDataSource.buildRawResourceUri(resRawId)
            )
        )
        // If uri is null, !! throws only after finally has closed the source, so the source is not
        // left open.
        val rawUri = try {
            rawResourceDataSource.uri!!
        } finally {
            rawResourceDataSource.close()
        }
        return ProgressiveMediaSource.Factory(
            DataSource.Factory { RawResourceDataSource(c) }, DefaultExtractorsFactory()
        )
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
            .createMediaSource(MediaItem.fromUri(rawUri))
    }
}
