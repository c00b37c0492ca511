package app.cache.room;

import ai.zalo.kiki.core.app.voice_tts.cache.journal.CacheDataDao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.cache.CacheEntry;

import types.utils.j1_2;

import app.vad2.a_2;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * DAO over the cache_data table. Every write runs inside an explicit transaction, and every read
 * maps rows by column name.
 */
public final class CacheDataDaoImpl implements CacheDataDao {
    public final RoomDatabase database;
    public final CacheDataInsertAdapter insertAdapter;
    public final RemoveOldCacheQuery removeOldAdapter;
    public final RemoveLruCacheQuery removeLruAdapter;
    public final InvalidateCacheQuery invalidateAdapter;

    /**
     * The statement helpers are created once and shared by all calls. Each write acquires a helper
     * and releases it before returning.
     */
    public CacheDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheDataInsertAdapter(database);
        this.removeOldAdapter = new RemoveOldCacheQuery(database);
        this.removeLruAdapter = new RemoveLruCacheQuery(database);
        this.invalidateAdapter = new InvalidateCacheQuery(database);
    }

    @Override
    public Object addCacheData(final CacheEntry cacheEntry, Continuation<? super Unit> cont) {
        return CoroutinesRoom.b(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction sits in finally. If the insert throws, setTransactionSuccessful
                // is skipped and the transaction rolls back.
                database.beginTransaction();
                try {
                    // Goes through the adapter's INSERT OR REPLACE. A row that conflicts on a
                    // unique constraint is overwritten instead of raising an error.
                    insertAdapter.insert(cacheEntry);
                    database.setTransactionSuccessful();
                    return Unit.a;
                } finally {
                    database.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public Object getCacheByKey(final int key, Continuation<? super CacheEntry> cont) {
        // A new query object is built on each call and passed to h() in the callable's finally. It
        // must not be reused after the call.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.e(1, "SELECT * FROM cache_data WHERE `key` = ?");
        statement.L(1, key);
        return CoroutinesRoom.a(database, new CancellationSignal(), new Callable<CacheEntry>() {
            @Override
            public CacheEntry call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = j1_2.k(database, sQLiteQuery);
                try {
                    // Columns are resolved by name, so the column order produced by SELECT * does
                    // not matter.
                    int columnIndexOrThrow = a_2.d(query, "name");
                    int columnIndexOrThrow2 = a_2.d(query, "key");
                    int columnIndexOrThrow3 = a_2.d(query, "cacheVersion");
                    int columnIndexOrThrow4 = a_2.d(query, "fileName");
                    int columnIndexOrThrow5 = a_2.d(query, "lastAccessTime");
                    int columnIndexOrThrow6 = a_2.d(query, "createTime");
                    int columnIndexOrThrow7 = a_2.d(query, "accessCount");
                    int columnIndexOrThrow8 = a_2.d(query, "size");
                    int columnIndexOrThrow9 = a_2.d(query, "valid");
                    CacheEntry cacheEntry = null;
                    String string = null;
                    // Only the first matching row is read. With no match the result is null. name,
                    // cacheVersion and fileName may be null, and any nonzero valid reads as true.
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
                    statement.h();
                }
            }
        }, cont);
    }

    @Override
    public Object getValidCacheByKey(final int key, Continuation<? super CacheEntry> cont) {
        // Same mapping as getCacheByKey, but a key whose row has valid = 0 also yields null.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.e(1, "SELECT * FROM cache_data WHERE `key` = ? AND valid = 1");
        statement.L(1, key);
        return CoroutinesRoom.a(database, new CancellationSignal(), new Callable<CacheEntry>() {
            @Override
            public CacheEntry call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = j1_2.k(database, sQLiteQuery);
                try {
                    int columnIndexOrThrow = a_2.d(query, "name");
                    int columnIndexOrThrow2 = a_2.d(query, "key");
                    int columnIndexOrThrow3 = a_2.d(query, "cacheVersion");
                    int columnIndexOrThrow4 = a_2.d(query, "fileName");
                    int columnIndexOrThrow5 = a_2.d(query, "lastAccessTime");
                    int columnIndexOrThrow6 = a_2.d(query, "createTime");
                    int columnIndexOrThrow7 = a_2.d(query, "accessCount");
                    int columnIndexOrThrow8 = a_2.d(query, "size");
                    int columnIndexOrThrow9 = a_2.d(query, "valid");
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
                    statement.h();
                }
            }
        }, cont);
    }

    @Override
    public Object getWithAccessCount(final int accessCount, Continuation<? super List<CacheEntry>> cont) {
        // Matches only valid rows with exactly this access count. The result is empty, not null,
        // when none match.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.e(1, "SELECT * FROM cache_data WHERE accessCount = ? AND valid = 1");
        statement.L(1, accessCount);
        return CoroutinesRoom.a(database, new CancellationSignal(), new Callable<List<CacheEntry>>() {
            @Override
            public List<CacheEntry> call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = j1_2.k(database, sQLiteQuery);
                try {
                    int columnIndexOrThrow = a_2.d(query, "name");
                    int columnIndexOrThrow2 = a_2.d(query, "key");
                    int columnIndexOrThrow3 = a_2.d(query, "cacheVersion");
                    int columnIndexOrThrow4 = a_2.d(query, "fileName");
                    int columnIndexOrThrow5 = a_2.d(query, "lastAccessTime");
                    int columnIndexOrThrow6 = a_2.d(query, "createTime");
                    int columnIndexOrThrow7 = a_2.d(query, "accessCount");
                    int columnIndexOrThrow8 = a_2.d(query, "size");
                    int columnIndexOrThrow9 = a_2.d(query, "valid");
                    // The list capacity is taken from the row count, so the list never has to grow
                    // while rows are added.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CacheEntry(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.h();
                }
            }
        }, cont);
    }

    @Override
    public Object invalidCacheData(final int key, Continuation<? super Unit> cont) {
        return CoroutinesRoom.b(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SharedSQLiteStatement sharedSQLiteStatement = invalidateAdapter;
                // The statement is acquired before the transaction and released after
                // endTransaction in finally. It is returned even when execution throws.
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.L(1, key);
                database.beginTransaction();
                try {
                    acquire.u();
                    database.setTransactionSuccessful();
                    return Unit.a;
                } finally {
                    database.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            }
        }, cont);
    }

    @Override
    public Object minAccessCount(Continuation<? super Integer> cont) {
        // MIN over no valid rows still returns one row holding NULL. The 0 fallback applies only
        // to a cursor with no row at all.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.e(0, "SELECT MIN(accessCount) FROM cache_data WHERE valid = 1");
        return CoroutinesRoom.a(database, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = j1_2.k(database, sQLiteQuery);
                try {
                    int valueOf = query.moveToFirst() ? query.getInt(0) : 0;
                    return valueOf;
                } finally {
                    query.close();
                    statement.h();
                }
            }
        }, cont);
    }

    @Override
    public Object removeLRUCacheData(final int keep, Continuation<? super Unit> cont) {
        return CoroutinesRoom.b(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SharedSQLiteStatement sharedSQLiteStatement = removeLruAdapter;
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.L(1, keep);
                database.beginTransaction();
                try {
                    acquire.u();
                    database.setTransactionSuccessful();
                    return Unit.a;
                } finally {
                    database.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            }
        }, cont);
    }

    @Override
    public Object removeOldCacheData(final long expireTime, Continuation<? super Unit> cont) {
        return CoroutinesRoom.b(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SharedSQLiteStatement sharedSQLiteStatement = removeOldAdapter;
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.L(1, expireTime);
                database.beginTransaction();
                try {
                    acquire.u();
                    database.setTransactionSuccessful();
                    return Unit.a;
                } finally {
                    database.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            }
        }, cont);
    }

    @Override
    public Object validCacheCount(Continuation<? super Integer> cont) {
        // COUNT always returns exactly one row, so an empty table gives 0 from the query itself.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.e(0, "SELECT COUNT(*) FROM cache_data WHERE valid = 1");
        return CoroutinesRoom.a(database, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = j1_2.k(database, sQLiteQuery);
                try {
                    int valueOf = query.moveToFirst() ? query.getInt(0) : 0;
                    return valueOf;
                } finally {
                    query.close();
                    statement.h();
                }
            }
        }, cont);
    }

    @Override
    public Object validCaches(Continuation<? super List<CacheEntry>> cont) {
        // Returns every valid entry. The result is an empty list, not null, when there are none.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.e(0, "SELECT * FROM cache_data WHERE valid = 1");
        return CoroutinesRoom.a(database, new CancellationSignal(), new Callable<List<CacheEntry>>() {
            @Override
            public List<CacheEntry> call() throws Exception {
                RoomSQLiteQuery sQLiteQuery = statement;
                Cursor query = j1_2.k(database, sQLiteQuery);
                try {
                    int columnIndexOrThrow = a_2.d(query, "name");
                    int columnIndexOrThrow2 = a_2.d(query, "key");
                    int columnIndexOrThrow3 = a_2.d(query, "cacheVersion");
                    int columnIndexOrThrow4 = a_2.d(query, "fileName");
                    int columnIndexOrThrow5 = a_2.d(query, "lastAccessTime");
                    int columnIndexOrThrow6 = a_2.d(query, "createTime");
                    int columnIndexOrThrow7 = a_2.d(query, "accessCount");
                    int columnIndexOrThrow8 = a_2.d(query, "size");
                    int columnIndexOrThrow9 = a_2.d(query, "valid");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CacheEntry(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.h();
                }
            }
        }, cont);
    }
}
