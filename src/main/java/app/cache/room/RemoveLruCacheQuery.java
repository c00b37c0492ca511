/*
 * Shared DELETE statement that keeps only the rows whose keys are among the bound number of most
 * recently accessed. For example, ten rows with 4 bound leave four.
 */
package app.cache.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RemoveLruCacheQuery extends SharedSQLiteStatement {
    public RemoveLruCacheQuery(RoomDatabase database) {
        super(database);
    }

    @Override  // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM cache_data WHERE `key` NOT IN (SELECT `key` FROM cache_data ORDER BY lastAccessTime DESC LIMIT ?)";
    }
}
