package ai.zalo.kiki.core.app.voice_tts.cache.journal;

import android.content.Context;

import androidx.room.g_2;
import androidx.room.m_2;
import androidx.room.w_2;
import androidx.room.x_2;

import app.cache.room.CacheDataDaoImpl;
import types.utils.j1_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the `cache_data` journal table. Its schema is declared three times (create
 * SQL, identity hash, validation map), and all three must change together.
 */
public final class CacheJournal_JournalDatabase_Impl extends CacheJournal.JournalDatabase {
    public volatile CacheDataDaoImpl cacheDataDao;

    @Override
    public final CacheDataDao getCacheDataDao() {
        // The DAO is created lazily with double-checked locking. The field is volatile so other
        // threads see it fully built; the lock means only one instance is ever stored.
        CacheDataDaoImpl cacheDataDaoImpl;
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
        // Deleting rows does blocking disk I/O, so calling this on the main thread fails fast.
        super.assertNotMainThread();
        v8.b_2 writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.o("DELETE FROM `cache_data`");
            super.setTransactionSuccessful();
        } finally {
            // This cleanup sits in finally, so it also runs when the delete throws. It comes after
            // endTransaction because SQLite refuses VACUUM inside a transaction. The FULL
            // checkpoint first writes the WAL back into the main file, so the vacuum can shrink
            // it.
            super.endTransaction();
            writableDatabase.S("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.n0()) {
                writableDatabase.o("VACUUM");
            }
        }
    }

    @Override
    public final m_2 createInvalidationTracker() {
        // `cache_data` is the only observed table; there are no views or shadow tables.
        return new m_2(this, new HashMap(0), new HashMap(0), "cache_data");
    }

    @Override
    public final v8.c_2 createOpenHelper(g_2 configuration) {
        x_2 openHelper = new x_2(configuration, new x_2.a_2(1) {
            @Override // androidx.room.x_2.a_2
            public final void createAllTables(v8.b_2 db) {
                // `key` is the sole primary key, so the table holds at most one row per key.
                db.o("CREATE TABLE IF NOT EXISTS `cache_data` (`name` TEXT NOT NULL, `key` INTEGER NOT NULL, `cacheVersion` TEXT NOT NULL, `fileName` TEXT NOT NULL, `lastAccessTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `accessCount` INTEGER NOT NULL, `size` INTEGER NOT NULL, `valid` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must match the first hash string passed with this delegate,
                // or opening reports a schema mismatch.
                db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ed2b8480535a905b526983678bee193')");
            }

            @Override // androidx.room.x_2.a_2
            public final void dropAllTables(v8.b_2 db) {
                db.o("DROP TABLE IF EXISTS `cache_data`");
                if (CacheJournal_JournalDatabase_Impl.this.mCallbacks != null) {
                    int size = CacheJournal_JournalDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        CacheJournal_JournalDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override // androidx.room.x_2.a_2
            public final void onCreate(v8.b_2 db) {
                if (CacheJournal_JournalDatabase_Impl.this.mCallbacks != null) {
                    int size = CacheJournal_JournalDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((w_2.b_2) CacheJournal_JournalDatabase_Impl.this.mCallbacks.get(i)).getClass();
                        bk.m_2.f(db, "db");
                    }
                }
            }

            @Override // androidx.room.x_2.a_2
            public final void onOpen(v8.b_2 db) {
                CacheJournal_JournalDatabase_Impl.this.mDatabase = db;
                CacheJournal_JournalDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (CacheJournal_JournalDatabase_Impl.this.mCallbacks != null) {
                    int size = CacheJournal_JournalDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((w_2.b_2) CacheJournal_JournalDatabase_Impl.this.mCallbacks.get(i)).getClass();
                        bk.m_2.f(db, "db");
                    }
                }
            }

            @Override // androidx.room.x_2.a_2
            public final void onPostMigrate(v8.b_2 db) {
            }

            @Override // androidx.room.x_2.a_2
            public final void onPreMigrate(v8.b_2 db) {
                j1_2.h(db);
            }

            @Override // androidx.room.x_2.a_2
            public final x_2.b_2 onValidateSchema(v8.b_2 db) {
                // Every entry must mirror the CREATE TABLE above. Any column differing in name,
                // type or nullability makes validation fail.
                HashMap map = new HashMap(9);
                map.put("name", new t8.a_2.a_3(0, 1, "name", "TEXT", null, true));
                map.put("key", new t8.a_2.a_3(1, 1, "key", "INTEGER", null, true));
                map.put("cacheVersion", new t8.a_2.a_3(0, 1, "cacheVersion", "TEXT", null, true));
                map.put("fileName", new t8.a_2.a_3(0, 1, "fileName", "TEXT", null, true));
                map.put("lastAccessTime", new t8.a_2.a_3(0, 1, "lastAccessTime", "INTEGER", null, true));
                map.put("createTime", new t8.a_2.a_3(0, 1, "createTime", "INTEGER", null, true));
                map.put("accessCount", new t8.a_2.a_3(0, 1, "accessCount", "INTEGER", null, true));
                map.put("size", new t8.a_2.a_3(0, 1, "size", "INTEGER", null, true));
                map.put("valid", new t8.a_2.a_3(0, 1, "valid", "INTEGER", null, true));
                // No foreign keys or indices are expected, so adding one to the table also
                // requires updating these empty sets.
                t8.a_2 expected = new t8.a_2("cache_data", map, new HashSet(0), new HashSet(0));
                t8.a_2 existing = t8.a_2.a(db, "cache_data");
                if (expected.equals(existing)) {
                    return new x_2.b_2(null, true);
                }
                // Both schemas go into the message so a mismatch can be diagnosed from the log.
                return new x_2.b_2("cache_data(ai.zalo.kiki.core.app.voice_tts.cache.CacheData).\n Expected:\n" + expected + "\n Found:\n" + existing, false);
            }
        }, "5ed2b8480535a905b526983678bee193", "ddc8000864db4a0df977a81140dc0fc9");
        Context context = configuration.a;
        bk.m_2.f(context, "context");
        v8.c_2.b_2 config = new v8.c_2.b_2(context, configuration.b, openHelper);
        return configuration.c.d(config);
    }

    @Override
    public final List<s8.a_2> getAutoMigrations(Map<Class<Object>, Object> map) {
        // The list is empty: there are no auto-migrations.
        return Arrays.asList(new s8.a_2[0]);
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // The DAO needs no type converters.
        map.put(CacheDataDao.class, Collections.emptyList());
        return map;
    }
}
