package ai.zalo.kiki.core.app.voice_tts.cache

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.voice_tts.cache.journal.CacheJournal
import app.cache.CacheEntry
import java.io.File
import java.io.IOException

/**
 * Entries are keyed by a SpeechSynthesizer directive; remove(cacheKey) needs only the key's
 * hashcode, so an entry can be dropped without the directive.
 */
interface Cache {

    /**
     * Journal of the cache entries.
     */
    val journal: CacheJournal

    /**
     * Interface for cache events listener
     */
    interface Listener {
        /**
         * Each callback suspends and receives the CacheEntry involved; CacheEvictor extends this
         * interface to follow gets, puts and removals.
         */
        suspend fun onGetCache(value: CacheEntry)
        suspend fun onPutCache(value: CacheEntry)
        suspend fun onRemoveCache(value: CacheEntry)
    }

    /** Clears the cache. */
    suspend fun clear()

    /**
     * Returns the file associated with the speech synthesizer in the cache.
     *
     * @param speechSynthesizer The speech synthesizer used as the key.
     * @return A file for accessing the speech synthesizer in the cache, or null if the speech synthesizer is not in the
     * cache.
     */
    suspend fun get(speechSynthesizer: Directive.SpeechSynthesizer): File?

    /**
     * Puts the speech synthesizer with the specified key into the cache.
     *
     * @param speechSynthesizer The speech synthesizer used as the key.
     * @throws IOException If an error occurs storing the speech synthesizer in the cache.
     */
    @Throws(IOException::class)
    suspend fun put(speechSynthesizer: Directive.SpeechSynthesizer, file: File)

    /**
     * Removes the speech synthesizer with the specified key from the cache.
     *
     * @param speechSynthesizer The speech synthesizer to remove.
     */
    suspend fun remove(speechSynthesizer: Directive.SpeechSynthesizer)

    /**
     * Removes the speech synthesizer with the specified key from the cache.
     *
     * @param cacheKey The hashcode of the speech synthesizer's key to remove.
     */
    suspend fun remove(cacheKey: Int)


}
