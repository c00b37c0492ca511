package ai.zalo.kiki.core.app.voice_tts.cache.journal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.CacheEntry

/**
 * A row counts as valid while its valid column is 1.
 */
@Dao
interface CacheDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun  addCacheData(cacheData: CacheEntry)

    /**
     * Setting valid to 0 removes the row from every valid-only query without deleting it.
     */
    @Query("UPDATE cache_data SET valid = 0 WHERE `key` = :key")
    suspend fun invalidCacheData(key: Int)

    @Query("SELECT * FROM cache_data WHERE `key` = :key")
    suspend fun getCacheByKey(key: Int) : CacheEntry?

    @Query("SELECT * FROM cache_data WHERE `key` = :key AND valid = 1")
    suspend fun  getValidCacheByKey(key: Int) : CacheEntry?

    @Query("SELECT * FROM cache_data WHERE valid = 1")
    suspend fun  validCaches() : List<CacheEntry>

    @Query("SELECT COUNT(*) FROM cache_data WHERE valid = 1")
    suspend fun  validCacheCount() : Int

    @Query("DELETE FROM cache_data WHERE lastAccessTime < :time")
    suspend fun removeOldCacheData(time: Long)

    /**
     * Keeps the limit most recently accessed rows and deletes the rest.
     */
    @Query("DELETE FROM cache_data WHERE `key` NOT IN (SELECT `key` FROM cache_data ORDER BY lastAccessTime DESC LIMIT :limit)")
    suspend fun removeLRUCacheData(limit: Int)

    @Query("SELECT MIN(accessCount) FROM cache_data WHERE valid = 1")
    suspend fun minAccessCount() : Int

    @Query("SELECT * FROM cache_data WHERE accessCount = :accessCount AND valid = 1")
    suspend fun getWithAccessCount(accessCount: Int) : List<CacheEntry>
}
