/*
 * Implements the cache journal's DAO over the cache_data table through Room's coroutine bridge.
 * Every method builds a Callable and hands it to CoroutinesRoom.execute, which suspends the caller
 * until the callable finishes; writes pass true and reads pass false. Reads acquire a pooled
 * RoomSQLiteQuery, bind arguments before the callable runs, and release it in the callable's
 * finally. Writes reuse one of the SharedSQLiteStatement fields created in the constructor,
 * acquiring and releasing it around each run. The row-to-CacheEntry mapping is written out in each
 * read method, so a schema change must be made in all of them and in the insert adapter.
 */
package app.cache.room;

import ai.zalo.kiki.core.app.voice_tts.cache.journal.CacheDataDao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.cache.CacheEntry;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CacheDataDaoImpl implements CacheDataDao {
    /**
     * The database every query and transaction in this class runs against.
     */
    public final RoomDatabase database;
    /**
     * The four statement holders are created once per DAO and reused by every call to the matching
     * method.
     */
    public final CacheDataInsertAdapter insertAdapter;
    public final RemoveOldCacheQuery removeOldAdapter;
    public final RemoveLruCacheQuery removeLruAdapter;
    public final InvalidateCacheQuery invalidateAdapter;

    /**
     * Each statement holder is bound to the same database that the read queries use.
     */
    public CacheDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheDataInsertAdapter(database);
        this.removeOldAdapter = new RemoveOldCacheQuery(database);
        this.removeLruAdapter = new RemoveLruCacheQuery(database);
        this.invalidateAdapter = new InvalidateCacheQuery(database);
    }

    /**
     * Inserts or replaces one entry. Because the SQL is INSERT OR REPLACE, a row that conflicts on
     * a unique key is overwritten rather than raising an error.
     */
    @Override
    public Object addCacheData(final CacheEntry cacheEntry, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes a failing insert roll back: if insert throws,
                // setTransactionSuccessful is skipped and endTransaction discards the change.
                database.beginTransaction();
                try {
                    insertAdapter.insert(cacheEntry);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public Object getCacheByKey(final int key, Continuation<? super CacheEntry> cont) {
        // The statement is bound on the caller's thread before execute and released only in the
        // callable's finally, so it must not be touched after this point.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_data WHERE `key` = ?", 1);
        statement.bindLong(1, key);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<CacheEntry>() {
            @Override
            public CacheEntry call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = DBUtil.query(database, sQLiteQuery, false, null);
                try {
                    // Looking columns up by name keeps the mapping independent of the table's
                    // column order. A missing column makes getColumnIndexOrThrow throw instead of
                    // reading a wrong value.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "key");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "cacheVersion");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lastAccessTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "accessCount");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "valid");
                    CacheEntry cacheEntry = null;
                    String string = null;
                    // Only the first matching row is mapped; with no match the method resolves to
                    // null.
                    if (query.moveToFirst()) {
                        // Text columns are checked for NULL before reading and stay null in the
                        // entry, while the numeric columns are read directly.
                        String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        int i = query.getInt(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        if (!query.isNull(columnIndexOrThrow4)) {
                            string = query.getString(columnIndexOrThrow4);
                        }
                        // valid is stored as an integer, and any non-zero value maps to true.
                        cacheEntry = new CacheEntry(string2, i, string3, string, query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9) != 0);
                    }
                    return cacheEntry;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, cont);
    }

    @Override
    public Object getValidCacheByKey(final int key, Continuation<? super CacheEntry> cont) {
        // Same mapping as getCacheByKey, but rows marked invalid are filtered out. For a key
        // passed to invalidCacheData this resolves to null, while getCacheByKey still finds the
        // row.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_data WHERE `key` = ? AND valid = 1", 1);
        statement.bindLong(1, key);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<CacheEntry>() {
            @Override
            public CacheEntry call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = DBUtil.query(database, sQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "key");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "cacheVersion");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lastAccessTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "accessCount");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "valid");
                    CacheEntry cacheEntry = null;
                    String string = null;
                    if (query.moveToFirst()) {
                        String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        int i = query.getInt(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        if (!query.isNull(columnIndexOrThrow4)) {
                            string = query.getString(columnIndexOrThrow4);
                        }
                        cacheEntry = new CacheEntry(string2, i, string3, string, query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9) != 0);
                    }
                    return cacheEntry;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, cont);
    }

    @Override
    public Object getWithAccessCount(final int accessCount, Continuation<? super List<CacheEntry>> cont) {
        // Returns every valid row with exactly the given access count. Passing the value from
        // minAccessCount would select the least-used valid entries.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_data WHERE accessCount = ? AND valid = 1", 1);
        statement.bindLong(1, accessCount);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<CacheEntry>>() {
            @Override
            public List<CacheEntry> call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = DBUtil.query(database, sQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "key");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "cacheVersion");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lastAccessTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "accessCount");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "valid");
                    // The list is sized to the row count up front; an empty result gives an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CacheEntry(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9) != 0));
                    }
                    // Rows come back in the database's order, since the SQL sets none.
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, cont);
    }

    @Override
    public Object invalidCacheData(final int key, Continuation<? super Unit> cont) {
        // Marks the row invalid instead of deleting it. The entry keeps its file name and
        // counters, and only the valid-filtered queries stop returning it. An unknown key updates
        // nothing and raises no error.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SharedSQLiteStatement sharedSQLiteStatement = invalidateAdapter;
                // The shared statement is acquired before the transaction and released after
                // endTransaction, so the next call can reuse the compiled statement.
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.bindLong(1, key);
                database.beginTransaction();
                try {
                    // The affected-row count is discarded.
                    acquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            }
        }, cont);
    }

    @Override
    public Object minAccessCount(Continuation<? super Integer> cont) {
        // Gives the smallest access count among valid rows. The aggregate always yields one row,
        // so the 0 fallback applies only when the cursor has none. With no valid rows the column
        // holds NULL, and the result is whatever getInt returns for it.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MIN(accessCount) FROM cache_data WHERE valid = 1", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = DBUtil.query(database, sQLiteQuery, false, null);
                try {
                    int valueOf = query.moveToFirst() ? query.getInt(0) : 0;
                    return valueOf;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, cont);
    }

    /**
     * Keeps only the keep most recently accessed rows, valid or not, and deletes the rest. With
     * five rows and keep 3, the two with the oldest lastAccessTime go. A keep of 0 empties the
     * table, and a negative keep removes nothing because SQLite treats a negative LIMIT as no
     * limit.
     */
    @Override
    public Object removeLRUCacheData(final int keep, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SharedSQLiteStatement sharedSQLiteStatement = removeLruAdapter;
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                // Binds the LIMIT of the subquery in RemoveLruCacheQuery.
                acquire.bindLong(1, keep);
                database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            }
        }, cont);
    }

    /**
     * Deletes rows whose lastAccessTime is strictly below expireTime, regardless of validity.
     * expireTime must use the same unit as the stored access times.
     */
    @Override
    public Object removeOldCacheData(final long expireTime, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SharedSQLiteStatement sharedSQLiteStatement = removeOldAdapter;
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.bindLong(1, expireTime);
                database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            }
        }, cont);
    }

    @Override
    public Object validCacheCount(Continuation<? super Integer> cont) {
        // Counts valid rows only. COUNT always yields one row, so the 0 fallback covers only an
        // empty cursor.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM cache_data WHERE valid = 1", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = DBUtil.query(database, sQLiteQuery, false, null);
                try {
                    int valueOf = query.moveToFirst() ? query.getInt(0) : 0;
                    return valueOf;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, cont);
    }

    @Override
    public Object validCaches(Continuation<? super List<CacheEntry>> cont) {
        // Returns all valid rows in no set order, since the SQL has no ORDER BY.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_data WHERE valid = 1", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<CacheEntry>>() {
            @Override
            public List<CacheEntry> call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = DBUtil.query(database, sQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "key");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "cacheVersion");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lastAccessTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "accessCount");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "valid");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CacheEntry(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, cont);
    }
}
