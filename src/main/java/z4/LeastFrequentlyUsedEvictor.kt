/*
 * Evicts entries from a journaled cache by picking, among the entries with the lowest access
 * count, those accessed longest ago. init stores the cache and its journal and must run first,
 * since both fields are lateinit. Get and put callbacks record each access in the journal through
 * its dao, and a put of a new or invalid entry first evicts enough to leave one free slot.
 */
package z4

import app.cache.CacheEntry
import ai.zalo.kiki.core.app.voice_tts.cache.evictor.CacheEvictor
import ai.zalo.kiki.core.app.voice_tts.cache.Cache
import ai.zalo.kiki.core.app.voice_tts.cache.journal.CacheJournal

class LeastFrequentlyUsedEvictor(
    private val capacity: Int
) : CacheEvictor {
    private class LastAccessComparator : Comparator<CacheEntry> {
        override fun compare(o1: CacheEntry, o2: CacheEntry): Int {
            return compareValues(o1.lastAccessTime, o2.lastAccessTime)
        }
    }

    private lateinit var cacheJournal: CacheJournal
    private lateinit var cache: Cache

    /**
     * Marks the entry valid, counts the access and stamps the time, then saves it so that later
     * minAccessCount and ordering queries see it.
     */
    private suspend fun onAccessCacheData(entry: CacheEntry) {
        entry.apply {
            valid = true
            accessCount += 1
            lastAccessTime = System.currentTimeMillis()
        }
        cacheJournal.dao.addCacheData(entry)
    }

    override suspend fun evictCache(size: Int) {
        val currentValidSize = cacheJournal.dao.validCacheCount()
        // When the counts are equal, the method still runs and removes zero entries. For example,
        // capacity 10 with 10 valid entries and evictCache(9) removes one entry.
        if (currentValidSize < size) return
        val minAccessCount = cacheJournal.dao.minAccessCount()
        val listCache = cacheJournal.dao.getWithAccessCount(minAccessCount)
        // among the least used entries, evict the ones accessed longest ago
        val sortedList = listCache.sortedWith(LastAccessComparator())
        // Only the lowest-count group is considered, so if that group is smaller than the excess,
        // fewer entries are removed than needed.
        val result = sortedList.take(currentValidSize - size)
        result.forEach {
            cache.remove(it.key)
        }
    }

    override suspend fun init(cache: Cache) {
        this.cache = cache
        this.cacheJournal = cache.journal
        this.evictCache(capacity)
    }

    override suspend fun onGetCache(entry: CacheEntry) {
        onAccessCacheData(entry)
    }

    override suspend fun onPutCache(newData: CacheEntry) {
        val currentCache = cacheJournal.dao.getCacheByKey(newData.key)
        // invalid current cache => add new data replace invalid data
        if (currentCache != null && currentCache.valid) {
            currentCache.cacheVersion = newData.cacheVersion
            onAccessCacheData(currentCache)
            return
        }
        // init cache data if current cache is null, else update data
        val data = currentCache ?: newData
        // The size is taken from the incoming data even when an existing invalid record is reused.
        data.size = newData.size
        evictCache(capacity - 1)
        data.cacheVersion = newData.cacheVersion
        onAccessCacheData(data)
    }

    override suspend fun onRemoveCache(entry: CacheEntry) {

    }
}
