/*
 * Moves a version 1 database to version 2 by adding the StruggleSessionsDTO table, leaving other
 * tables untouched.
 */
package ai.zalo.kiki.core.data.db.sqlite;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class KikiDatabase_AutoMigration_1_2_Impl extends Migration {
    public KikiDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // This statement must stay identical to the one in createAllTables, or the schema check
        // after upgrading will report a mismatch; IF NOT EXISTS turns it into a no-op when the
        // table already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StruggleSessionsDTO` (`ip` TEXT NOT NULL, `network_online` INTEGER NOT NULL, `network_type` TEXT NOT NULL, `sdk_version` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `session_source` TEXT NOT NULL, `user_id` TEXT NOT NULL, `final_status` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_description` TEXT NOT NULL, `asr_id` TEXT NOT NULL, `request_id` TEXT NOT NULL, `network_health` REAL NOT NULL, `action_code` INTEGER NOT NULL, PRIMARY KEY(`session_id`, `start_time`))");
    }
}
