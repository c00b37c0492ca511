/*
 * Gives the TTS cache lazy access to its Room DAO: the database provider runs only on the first
 * read of dao, and later reads reuse that DAO.
 */
package ai.zalo.kiki.core.app.voice_tts.cache.journal

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import app.cache.CacheEntry
import app.cache.room.JournalDatabaseProvider

class CacheJournal(context: Context){

    @Database(entities = [CacheEntry::class], version = 1, exportSchema = false)
    abstract class JournalDatabase : RoomDatabase() {
        abstract fun getDao(): CacheDataDao
    }

    /**
     * The provider serves as the lazy initializer by being treated as a function that yields the
     * DAO.
     */
    private val daoLazy: Lazy<CacheDataDao> = lazy(
        JournalDatabaseProvider(context) as () -> CacheDataDao
    )

    val dao: CacheDataDao
        get() = daoLazy.value
}
