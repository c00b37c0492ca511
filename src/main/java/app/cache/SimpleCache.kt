/*
 * Keeps synthesized speech files in a "tts_cache" folder under the app's files directory, with one
 * journal row per file, looked up by the hash code of the speech text. On the first get or put,
 * the journal is trimmed to maxEntries, the evictor is initialized and files without a valid
 * journal row are deleted. A get returns a file only when the stored text, cache version and
 * non-zero size all match. A put copies the source file in, trims the journal when the key is new,
 * tells the evictor and removes orphaned files.
 */
package app.cache

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.voice_tts.cache.Cache
import ai.zalo.kiki.core.app.voice_tts.cache.evictor.CacheEvictor
import ai.zalo.kiki.core.app.voice_tts.cache.journal.CacheJournal
import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import z4.LeastFrequentlyUsedEvictor

class SimpleCache(
    context: Context,
    evictor: LeastFrequentlyUsedEvictor,
    private val maxEntries: Int
) : Cache {

    private val evictor: CacheEvictor = evictor
    override val journal = CacheJournal(context)
    private val cacheDir: File = File(context.filesDir, "tts_cache").apply {
        if (!exists()) mkdirs()
    }
    /**
     * Set only after all the setup work finishes, so a setup that throws is run again on the next
     * get or put.
     */
    private val initialized = AtomicBoolean(false)

    private suspend fun initCacheIfNeeded() {
        if (initialized.get()) return
        withContext(Dispatchers.IO) {
            journal.dao.removeLRUCacheData(maxEntries)
            evictor.init(this@SimpleCache)
            // Runs after the journal trim, so files whose rows were just removed are deleted too.
            removeUnusedFile()
            initialized.set(true)
        }
    }

    // Deletes files in the cache directory that no valid journal entry refers to.
    private suspend fun removeUnusedFile() {
        val legacyFiles = journal.dao.validCaches().map { it.fileName }
        // Set lookup keeps the scan linear in the number of files.
        val legacyFileSet = HashSet(legacyFiles)

        val files = cacheDir.listFiles()
        if (files != null) {
            for (file in files) {
                if (!legacyFileSet.contains(file.name)) {
                    file.delete()
                }
            }
        }
    }

    override suspend fun clear() {
        cacheDir.deleteRecursively()
    }

    override suspend fun get(speech: Directive.SpeechSynthesizer): File? {
        initCacheIfNeeded()
        val key = speech.speechText.hashCode()
        val entry = journal.dao.getValidCacheByKey(key) ?: return null
        // Keys are hash codes, so an entry stored for a different text is a miss.
        if (entry.name != speech.speechText) return null
        val file = File(cacheDir, entry.fileName)
        // An entry for another cache version (for example stored 2, requested 3) or an empty entry
        // is dropped, so later lookups miss without touching the file.
        if (entry.cacheVersion != speech.cacheVersion || entry.size == 0L) {
            file.delete()
            journal.dao.invalidCacheData(entry.key)
            return null
        }
        // A missing file is a miss, and the evictor is not told of the read.
        if (!file.exists()) return null
        evictor.onGetCache(entry)
        return file
    }

    override suspend fun put(speech: Directive.SpeechSynthesizer, source: File) {
        // Checked before setup, so an empty source never touches the journal or the disk.
        if (source.length() == 0L) {
            Log.e("SimpleCache", "put: file length is 0")
            return
        }
        initCacheIfNeeded()
        val key = speech.speechText.hashCode()
        val entry = CacheEntry(
            speech.speechText,
            key,
            speech.cacheVersion,
            source.name,
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            0,
            source.length(),
            true
        )
        val target = File(cacheDir, entry.fileName)
        // Overwrite lets a re-put of the same file name replace the old bytes.
        source.copyTo(target, overwrite = true)
        val existingEntry = journal.dao.getCacheByKey(entry.key)
        if (existingEntry == null) {
            // New key: trim the journal to leave room for this entry
            journal.dao.removeLRUCacheData(maxEntries - 1)
        }
        evictor.onPutCache(entry)
        // Also deletes files whose rows the trim above removed.
        removeUnusedFile()
    }

    override suspend fun remove(speech: Directive.SpeechSynthesizer) {
        remove(speech.speechText.hashCode())
    }

    /**
     * Matches on the hash alone, so it removes whichever text's entry shares this key.
     */
    override suspend fun remove(key: Int) {
        val entry = journal.dao.getValidCacheByKey(key) ?: return
        val file = File(cacheDir, entry.fileName)
        if (file.exists()) {
            file.delete()
        }
        journal.dao.invalidCacheData(entry.key)
    }
}
