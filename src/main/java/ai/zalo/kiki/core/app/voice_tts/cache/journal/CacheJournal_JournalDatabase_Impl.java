/*
 * Room database holding one `cache_data` table at schema version 1. Its rows carry a key, name,
 * version string, file name, times, access count, size and a validity flag. RoomOpenHelper drives
 * the delegate built in createOpenHelper. It creates the tables on a fresh file, checks an
 * existing table against the expected columns, then records the connection and starts invalidation
 * tracking. getDao lazily builds one shared DAO bound to this database.
 */
package ai.zalo.kiki.core.app.voice_tts.cache.journal;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import kotlin.jvm.internal.Intrinsics;

import app.cache.room.CacheDataDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheJournal_JournalDatabase_Impl extends CacheJournal.JournalDatabase {
    /**
     * Volatile so that the unlocked read in getDao sees a fully built instance published by
     * another thread.
     */
    public volatile CacheDataDaoImpl cacheDataDao;

    @Override
    public final CacheDataDao getDao() {
        CacheDataDaoImpl cacheDataDaoImpl;
        // Double-checked locking: once the DAO exists it is returned without locking, and the
        // second null check inside the lock keeps concurrent first callers from creating two
        // instances.
        if (this.cacheDataDao != null) {
            return this.cacheDataDao;
        }
        synchronized (this) {
            if (this.cacheDataDao == null) {
                this.cacheDataDao = new CacheDataDaoImpl(this);
            }
            cacheDataDaoImpl = this.cacheDataDao;
        }
        return cacheDataDaoImpl;
    }

    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread, since the delete, checkpoint and VACUUM below
        // block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in the finally block rolls the delete back if
            // setTransactionSuccessful was not reached.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `cache_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main file so VACUUM can then
            // shrink it. VACUUM is skipped while an outer transaction is still open, because
            // SQLite refuses it inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only `cache_data` is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "cache_data");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash passed to RoomOpenHelper is the identity hash that createAllTables stores
        // in room_master_table and that Room compares on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The column types, NOT NULL flags and `key` primary key must match the expected
                // TableInfo in onValidateSchema, or an existing file fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cache_data` (`name` TEXT NOT NULL, `key` INTEGER NOT NULL, `cacheVersion` TEXT NOT NULL, `fileName` TEXT NOT NULL, `lastAccessTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `accessCount` INTEGER NOT NULL, `size` INTEGER NOT NULL, `valid` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 must hold the same identity hash given to RoomOpenHelper below, or Room
                // refuses to open the file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ed2b8480535a905b526983678bee193')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `cache_data`");
                if (CacheJournal_JournalDatabase_Impl.this.mCallbacks != null) {
                    int size = CacheJournal_JournalDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        CacheJournal_JournalDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase db) {
                if (CacheJournal_JournalDatabase_Impl.this.mCallbacks != null) {
                    int size = CacheJournal_JournalDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CacheJournal_JournalDatabase_Impl.this.mCallbacks.get(i)).getClass();
                        Intrinsics.checkNotNullParameter(db, "db");
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and invalidation tracking is set up on it before any
                // query can depend on the tracker.
                CacheJournal_JournalDatabase_Impl.this.mDatabase = db;
                CacheJournal_JournalDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (CacheJournal_JournalDatabase_Impl.this.mCallbacks != null) {
                    int size = CacheJournal_JournalDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CacheJournal_JournalDatabase_Impl.this.mCallbacks.get(i)).getClass();
                        Intrinsics.checkNotNullParameter(db, "db");
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape: nine non-null columns, with `key` at primary-key position 1 and
                // the rest at 0, and no foreign keys or indices. It is compared with what SQLite
                // reports for the table on disk.
                HashMap map = new HashMap(9);
                map.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                map.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                map.put("cacheVersion", new TableInfo.Column("cacheVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                map.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                map.put("lastAccessTime", new TableInfo.Column("lastAccessTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                map.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                map.put("accessCount", new TableInfo.Column("accessCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                map.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                map.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("cache_data", map, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "cache_data");
                // Any difference, such as a missing column or a changed type, returns false along
                // with both descriptions, so the failure shows what differs.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "cache_data(ai.zalo.kiki.core.app.voice_tts.cache.CacheData).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "5ed2b8480535a905b526983678bee193", "ddc8000864db4a0df977a81140dc0fc9");
        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The file name and the RoomOpenHelper callback go into the configuration, so SQLite
        // lifecycle events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // The DAO maps to an empty list, so it needs no type converters.
        map.put(CacheDataDao.class, Collections.emptyList());
        return map;
    }
}
