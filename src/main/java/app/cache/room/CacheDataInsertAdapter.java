/*
 * Binds a CacheEntry to the nine placeholders of an INSERT OR REPLACE into cache_data, as used by
 * the DAO's insertAdapter.
 */
package app.cache.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.cache.CacheEntry;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CacheDataInsertAdapter extends EntityInsertionAdapter<CacheEntry> {
    /**
     * Placeholder positions 1 to 9 must follow the column list in createQuery. String fields that
     * are null are bound as SQL NULL, and numeric fields are bound directly.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, CacheEntry entity) {
        String name = entity.name;
        if(name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
    statement.bindLong(2, (long)entity.key);
        String str1 = entity.cacheVersion;
        if(str1 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str1);
        }

        String str2 = entity.fileName;
        if(str2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str2);
        }

        statement.bindLong(5, entity.lastAccessTime);
        statement.bindLong(6, entity.createTime);
        statement.bindLong(7, (long)entity.accessCount);
        statement.bindLong(8, entity.size);
        // The boolean is stored as 1 or 0, matching the != 0 test applied when rows are read back.
        statement.bindLong(9, (long) (entity.valid ? 1 : 0));
    }

    public CacheDataInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override  // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        return "INSERT OR REPLACE INTO `cache_data` (`name`,`key`,`cacheVersion`,`fileName`,`lastAccessTime`,`createTime`,`accessCount`,`size`,`valid`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}
