/*
 * Shared UPDATE statement that flags the cache_data row with the bound key as not valid but keeps
 * the row.
 */
package app.cache.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class InvalidateCacheQuery extends SharedSQLiteStatement {
    public InvalidateCacheQuery(RoomDatabase database) {
        super(database);
    }

    @Override  // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE cache_data SET valid = 0 WHERE `key` = ?";
    }
}
