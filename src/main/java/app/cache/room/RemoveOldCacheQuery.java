/*
 * Shared DELETE statement that drops every cache_data row last accessed strictly before the bound
 * time. A row stamped exactly at that time stays.
 */
package app.cache.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RemoveOldCacheQuery extends SharedSQLiteStatement {
    public RemoveOldCacheQuery(RoomDatabase database) {
        super(database);
    }

    @Override  // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM cache_data WHERE lastAccessTime < ?";
    }
}
