package ai.zalo.kiki.core.app.voice_tts.cache.journal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.CacheEntry

/**
 * A row counts as valid only when (exists_bool << 1) + is_cleared = 1, i.e. exists_bool 0 and
 * is_cleared 1: 2*0+1 = 1, while 2*1+1 = 3.
 */
@Dao
interface CacheDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun  addCacheData(cacheData: CacheEntry)

    /**
     * Setting is_cleared to 0 removes the row from every valid-only query without deleting it.
     */
    @Query("UPDATE cache SET is_cleared = 0 WHERE key = :key")
    suspend fun invalidCacheData(key: Int)

    @Query("SELECT * FROM cache WHERE key = :key LIMIT 1")
    suspend fun getCacheByKey(key: Int) : CacheEntry?

    @Query("SELECT * FROM cache WHERE key = :key AND (exists_bool << 1) + is_cleared = 1 LIMIT 1")
    suspend fun  getValidCacheByKey(key: Int) : CacheEntry?

    @Query("SELECT * FROM cache WHERE (exists_bool << 1) + is_cleared = 1")
    suspend fun  validCaches() : List<CacheEntry>

    @Query("SELECT COUNT(*) FROM cache WHERE (exists_bool << 1) + is_cleared = 1")
    suspend fun  validCacheCount() : Int

    @Query("DELETE FROM cache WHERE last_access_in_sec < :time")
    suspend fun removeOldCacheData(time: Long)

    /**
     * Deletes up to limit valid rows with the lowest access_count; ties are removed in no fixed
     * order.
     */
    @Query("DELETE FROM cache WHERE id IN (SELECT id FROM cache WHERE (exists_bool << 1) + is_cleared = 1 ORDER BY access_count LIMIT :limit);")
    suspend fun removeLRUCacheData(limit: Int)

    @Query("SELECT access_count FROM cache WHERE is_cleared = 1 ORDER BY access_count LIMIT 1;")
    suspend fun minAccessCount() : Int

    @Query("SELECT * FROM cache WHERE is_cleared = 1 AND access_count = :accessCount;")
    suspend fun getWithAccessCount(accessCount: Int) : List<CacheEntry>
}
