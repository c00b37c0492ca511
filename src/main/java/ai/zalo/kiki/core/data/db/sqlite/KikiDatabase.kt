/*
 * Declares a Room database with three tables: sessions, action logs and dialogs. It is at schema
 * version 1 and no schema file is exported, and it exposes one DAO per table. getDatabase runs
 * databaseBuilder(...).build() on every call and keeps no instance, so each call returns a
 * separate database object over the same file.
 */
package ai.zalo.kiki.core.data.db.sqlite

import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleActionLogDao
import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleDialogDao
import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleSessionDao
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleActionLogDTO
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleDialogDTO
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        StruggleSessionsDTO::class,
        StruggleActionLogDTO::class,
        StruggleDialogDTO::class
    ],
    version = 1,
    exportSchema = false
)
abstract class KikiDatabase : RoomDatabase() {
    abstract fun sessionDao(): StruggleSessionDao
    abstract fun actionLogDao(): StruggleActionLogDao
    abstract fun dialogDao(): StruggleDialogDao

    companion object {
        /**
         * Same string as the table name that the action-log DAO queries use.
         */
        const val ActionLogDTO = "ActionLogDTO"
        private const val DATABASE_NAME = "kiki.db"

        fun getDatabase(context: Context): KikiDatabase =
            Room.databaseBuilder(
                context,
                KikiDatabase::class.java,
                DATABASE_NAME
            )
                .build()
    }

}
