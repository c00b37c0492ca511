/*
 * Builds and drives one ExoPlayer for subclasses. Each playWithMediaSource call releases the
 * previous player, builds a new one with fixed track selection, renderer and buffer settings,
 * attaches the caller's listener and starts loading. Media sources built elsewhere can stream
 * through dataSourceFactory, which sends HTTP requests with this app's user agent and timeouts
 * behind a cache that is only read. The player property starts as null and is set again by every
 * play call.
 */
package ai.zalo.kiki.core.data.media.player

import android.content.Context
import android.os.Build
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import kotlin.random.Random

abstract class ExoBaseWrapper(val context: Context) {
    /**
     * Must stay declared above dataSourceFactory: properties initialize top to bottom, and
     * building that factory reads userAgent.
     */
    private val userAgent: String = getUserAgent("ExoPlayerKiKi")

    /**
     * Connects within 4 s and reads within 3 s, and follows redirects between http and https.
     */
    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setConnectTimeoutMs(4000)
            .setReadTimeoutMs(3000)
            .setAllowCrossProtocolRedirects(true)
    }

    private fun buildDataSourceFactory(): DataSource.Factory {
        return buildReadOnlyCacheDataSource(
            DefaultDataSource.Factory(context, buildHttpDataSourceFactory()),
            downloadCache
        )
    }

    /**
     * With a null write sink, data fetched from upstream is never stored in the cache. On a cache
     * read error, the cache is skipped and the request goes to upstream.
     */
    private fun buildReadOnlyCacheDataSource(
        upstreamFactory: DefaultDataSource.Factory,
        cache: Cache
    ): CacheDataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    // Every call creates a new cache in its own randomly named directory.
    private val downloadCache: Cache
        @Synchronized get() = SimpleCache(
            File(
                getDownloadDirectory(context),
                DOWNLOAD_CONTENT_DIRECTORY + javaClass.simpleName + Random.nextInt()
            ),
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(context)
        )

    /**
     * Prefers the app's external files directory and falls back to internal storage when that
     * directory is unavailable.
     */
    private fun getDownloadDirectory(context: Context): File? {
        return if (context.getExternalFilesDir(null) != null) context.getExternalFilesDir(null) else context.filesDir
    }


    /**
     * User agent sent by the HTTP data source factory.
     */
    private fun getUserAgent(applicationName: String): String {
        var versionName: String
        try {
            val packageName = context.packageName
            val info = context.packageManager.getPackageInfo(packageName, 0)
            // A null versionName throws here and, like a missing package, ends up as "?".
            versionName = info.versionName!!
        } catch (e: Exception) {
            versionName = "?"
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.19.1"
    }


    private fun preparePlayer() {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelectionOverrides: DefaultTrackSelector.Parameters =
            DefaultTrackSelector.Parameters.Builder(context).build()
        val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
        trackSelector.setParameters(trackSelectionOverrides)
        val renderersFactory = DefaultRenderersFactory(context).apply { setExtensionRendererMode(1) }
        /**
         * 0 ≤ bufferForPlaybackMs ≤ minBufferMs
         * 0 ≤ bufferForPlaybackAfterRebufferMs ≤ minBufferMs
         * minBufferMs ≤ maxBufferMs
         */
        val bufferForPlaybackMs = 800
        // Playback starts once 800 ms is buffered, or 5000 ms after a rebuffer, and loading aims
        // to keep 50 000 to 60 000 ms buffered. These values meet the rules above (800 ≤ 50 000,
        // 5000 ≤ 50 000, 50 000 ≤ 60 000), and the builder rejects values that break them.
        val minBufferMs = 50_000
        val maxBufferMs = 60_000
        val bufferForPlaybackAfterRebufferMs = 5000
        val loadControl: DefaultLoadControl =
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    minBufferMs,
                    maxBufferMs,
                    bufferForPlaybackMs,
                    bufferForPlaybackAfterRebufferMs
                )
                .build()

        player = ExoPlayer.Builder(context)
            .setRenderersFactory(renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build().also {
                // Playback begins by itself once prepare() has loaded enough, with no separate
                // play() call.
                it.playWhenReady = true
            }
    }

    /**
     * Replaced by each playWithMediaSource call, which releases the old instance first.
     */
    var player: ExoPlayer? = null
    val dataSourceFactory = buildDataSourceFactory()

    fun playWithMediaSource(
        mediaSource: MediaSource,
        listener: Player.Listener
    ) {
        player?.apply {
            try {
                // Errors while releasing the old player are ignored so that a new one can still be
                // built.
                release()
            } catch (e: Exception) {
            }
        }

        preparePlayer()
        // Copies the property into a local, since a var property cannot be smart cast to non-null.
        val readyPlayer = player ?: return
        with(readyPlayer) {
            addListener(listener)
            setMediaSource(mediaSource)
            // Added after the caller's listener. It detaches both listeners once playback ends,
            // goes idle or fails, so a finished player keeps no reference to the caller's
            // listener.
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
                        removeListener(listener)
                        removeListener(this)
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    removeListener(listener)
                    removeListener(this)
                }
            })
            prepare()
        }
    }

    companion object {
        private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
    }
}
