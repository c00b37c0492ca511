/*
 * Implements the Room database for three tables: it builds their schema, checks an opened file
 * against that schema, and hands out one DAO object per table. The open helper from
 * createOpenHelper creates the tables on a new file, runs the 1 to 2 auto-migration from
 * getAutoMigrations on an older file, and validates each table against its expected columns before
 * use. onOpen stores the connection and starts the invalidation tracker, whose table list must
 * match the created tables so that observers hear about writes. Each DAO getter builds its
 * implementation on the first call and returns that same instance afterwards, all sharing this
 * database.
 */
package ai.zalo.kiki.core.data.db.sqlite;

import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleActionLogDao;
import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleActionLogDao_Impl;
import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleDialogDao;
import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleDialogDao_Impl;
import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleSessionDao;
import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleSessionDao_Impl;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.util.DBUtil;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KikiDatabase_Impl extends KikiDatabase {
    /**
     * Filled lazily by actionLogDao; volatile so that a thread reading it outside the lock sees a
     * fully built DAO.
     */
    private volatile StruggleActionLogDao _struggleActionLogDao;
    private volatile StruggleDialogDao _struggleDialogDao;
    private volatile StruggleSessionDao _struggleSessionDao;

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless the configuration allows main-thread
        // queries, because the deletes and VACUUM below block.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // All three deletes run in one transaction, so a failure partway leaves every table as it
        // was.
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `ActionLogDTO`");
            _db.execSQL("DELETE FROM `StruggleDialogDTO`");
            _db.execSQL("DELETE FROM `StruggleSessionsDTO`");
            setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction is always closed before the
            // cleanup steps.
            endTransaction();
            // A full WAL checkpoint copies pending log pages into the main file first, so VACUUM
            // can then shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty maps because the schema has no FTS shadow tables and no views.
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // These names must match the tables created below; a table left out here would not notify
        // observers when it changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"ActionLogDTO", "StruggleDialogDTO", "StruggleSessionsDTO"});
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version; a file at version 1 is upgraded through the auto-migration
        // returned by getAutoMigrations.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The composite key session_id, start_time, action_code allows several actions per
                // session and start time, but not two rows with the same action.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ActionLogDTO` (`action_code` INTEGER NOT NULL, `ip` TEXT NOT NULL, `network_online` INTEGER NOT NULL, `network_type` TEXT NOT NULL, `sdk_version` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `session_source` TEXT NOT NULL, `user_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_description` TEXT NOT NULL, `asr_id` TEXT NOT NULL, `request_id` TEXT NOT NULL, `network_health` REAL NOT NULL, PRIMARY KEY(`session_id`, `start_time`, `action_code`))");
                // negative, banner_condition and type are the only nullable columns; rows are
                // keyed by id together with last_show_time, so one id can have one row per show
                // time.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StruggleDialogDTO` (`id` TEXT NOT NULL, `conditions` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `positive` TEXT NOT NULL, `negative` TEXT, `allow_banner` INTEGER NOT NULL, `banner_condition` TEXT, `max_count` INTEGER NOT NULL, `reset_time` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `last_show_time` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`id`, `last_show_time`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StruggleSessionsDTO` (`ip` TEXT NOT NULL, `network_online` INTEGER NOT NULL, `network_type` TEXT NOT NULL, `sdk_version` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `session_source` TEXT NOT NULL, `user_id` TEXT NOT NULL, `final_status` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_description` TEXT NOT NULL, `asr_id` TEXT NOT NULL, `request_id` TEXT NOT NULL, `network_health` REAL NOT NULL, `action_code` INTEGER NOT NULL, PRIMARY KEY(`session_id`, `start_time`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in the master table's single row; RoomOpenHelper
                // compares it with the first hash passed below on later opens to detect schema
                // changes.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a96f30f9373412c779033368df1c0d85')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Called when Room rebuilds the database from scratch; IF EXISTS keeps this from
                // failing on tables that were never created.
                _db.execSQL("DROP TABLE IF EXISTS `ActionLogDTO`");
                _db.execSQL("DROP TABLE IF EXISTS `StruggleDialogDTO`");
                _db.execSQL("DROP TABLE IF EXISTS `StruggleSessionsDTO`");
                // For each registered callback, the loop body only touches the entry and calls no
                // method on it.
                if (mCallbacks != null) {
                    for (int _i = 0; _i < mCallbacks.size(); _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0; _i < mCallbacks.size(); _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).getClass();
                        Intrinsics.checkNotNullParameter(_db, "db");
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open connection before starting invalidation tracking, which works on
                // this same connection.
                mDatabase = _db;
                // Sets up the tracking that backs createInvalidationTracker's table list, so
                // writes to those tables can notify observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0; _i < mCallbacks.size(); _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).getClass();
                        Intrinsics.checkNotNullParameter(_db, "db");
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step and removes the triggers Room uses to sync FTS
                // tables; this schema declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // TableInfo.Column takes name, type, not-null flag and key position, where 0 means
                // not in the primary key and 1, 2, 3 give the order inside a composite key. For
                // example, ActionLogDTO's key (session_id, start_time, action_code) gives
                // positions 1, 2 and 3.
                HashMap _columnsActionLogDTO = new HashMap(16);
                _columnsActionLogDTO.put("action_code", new TableInfo.Column("action_code", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("network_online", new TableInfo.Column("network_online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("network_type", new TableInfo.Column("network_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("sdk_version", new TableInfo.Column("sdk_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("session_source", new TableInfo.Column("session_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("error_description", new TableInfo.Column("error_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("asr_id", new TableInfo.Column("asr_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("request_id", new TableInfo.Column("request_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActionLogDTO.put("network_health", new TableInfo.Column("network_health", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysActionLogDTO = new HashSet(0);
                HashSet _indicesActionLogDTO = new HashSet(0);
                TableInfo _infoActionLogDTO = new TableInfo("ActionLogDTO", _columnsActionLogDTO, _foreignKeysActionLogDTO, _indicesActionLogDTO);
                // Reads the columns, foreign keys and indices that the file actually has, for
                // comparison with the expected description built above.
                TableInfo _existingActionLogDTO = TableInfo.read(_db, "ActionLogDTO");
                // A mismatch stops validation at the first bad table and returns the expected and
                // found descriptions in the message; the later tables are not checked.
                if (!_infoActionLogDTO.equals(_existingActionLogDTO)) {
                    StringBuilder _message = (new StringBuilder()).append("ActionLogDTO(ai.zalo.kiki.core.data.db.sqlite.model.StruggleActionLogDTO).\n Expected:\n");
                    return new RoomOpenHelper.ValidationResult(false, _message.append(_infoActionLogDTO).append("\n Found:\n").append(_existingActionLogDTO).toString());
                } else {
                    // Capacity 13 matches this table's column count, as 16 does for the other two
                    // tables.
                    HashMap _columnsStruggleDialogDTO = new HashMap(13);
                    _columnsStruggleDialogDTO.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("conditions", new TableInfo.Column("conditions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("positive", new TableInfo.Column("positive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    // Not-null false here and on banner_condition and type must match the nullable
                    // columns in the CREATE statement.
                    _columnsStruggleDialogDTO.put("negative", new TableInfo.Column("negative", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("allow_banner", new TableInfo.Column("allow_banner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("banner_condition", new TableInfo.Column("banner_condition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("max_count", new TableInfo.Column("max_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("reset_time", new TableInfo.Column("reset_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    // last_show_time is position 2, after id at 1, mirroring PRIMARY KEY(id,
                    // last_show_time).
                    _columnsStruggleDialogDTO.put("last_show_time", new TableInfo.Column("last_show_time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsStruggleDialogDTO.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    HashSet _foreignKeysStruggleDialogDTO = new HashSet(0);
                    HashSet _indicesStruggleDialogDTO = new HashSet(0);
                    TableInfo _infoStruggleDialogDTO = new TableInfo("StruggleDialogDTO", _columnsStruggleDialogDTO, _foreignKeysStruggleDialogDTO, _indicesStruggleDialogDTO);
                    TableInfo _existingStruggleDialogDTO = TableInfo.read(_db, "StruggleDialogDTO");
                    if (!_infoStruggleDialogDTO.equals(_existingStruggleDialogDTO)) {
                        StringBuilder _message = (new StringBuilder()).append("StruggleDialogDTO(ai.zalo.kiki.core.data.db.sqlite.model.StruggleDialogDTO).\n Expected:\n");
                        return new RoomOpenHelper.ValidationResult(false, _message.append(_infoStruggleDialogDTO).append("\n Found:\n").append(_existingStruggleDialogDTO).toString());
                    } else {
                        HashMap _columnsStruggleSessionsDTO = new HashMap(16);
                        _columnsStruggleSessionsDTO.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("network_online", new TableInfo.Column("network_online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("network_type", new TableInfo.Column("network_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("sdk_version", new TableInfo.Column("sdk_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("session_source", new TableInfo.Column("session_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("final_status", new TableInfo.Column("final_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("error_description", new TableInfo.Column("error_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("asr_id", new TableInfo.Column("asr_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("request_id", new TableInfo.Column("request_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStruggleSessionsDTO.put("network_health", new TableInfo.Column("network_health", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        // action_code is position 0 here because this table's key holds only
                        // session_id and start_time, unlike ActionLogDTO.
                        _columnsStruggleSessionsDTO.put("action_code", new TableInfo.Column("action_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        HashSet _foreignKeysStruggleSessionsDTO = new HashSet(0);
                        HashSet _indicesStruggleSessionsDTO = new HashSet(0);
                        TableInfo _infoStruggleSessionsDTO = new TableInfo("StruggleSessionsDTO", _columnsStruggleSessionsDTO, _foreignKeysStruggleSessionsDTO, _indicesStruggleSessionsDTO);
                        TableInfo _existingStruggleSessionsDTO = TableInfo.read(_db, "StruggleSessionsDTO");
                        if (!_infoStruggleSessionsDTO.equals(_existingStruggleSessionsDTO)) {
                            StringBuilder _message = (new StringBuilder()).append("StruggleSessionsDTO(ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO).\n Expected:\n");
                            return new RoomOpenHelper.ValidationResult(false, _message.append(_infoStruggleSessionsDTO).append("\n Found:\n").append(_existingStruggleSessionsDTO).toString());
                        } else {
                            // Valid only when all three tables match their expected descriptions.
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                    }
                }
            }
        }, "a96f30f9373412c779033368df1c0d85", "41061c7183510b437c189161bb6437ae");
        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // RoomOpenHelper is passed as the SQLite callback, so the platform open, create and
        // upgrade events reach the delegate methods above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(_openHelper).build();
        // The configured factory builds the actual helper; the database file opens lazily when a
        // readable or writable database is first requested.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public StruggleActionLogDao actionLogDao() {
        // Fast path without locking once the DAO exists; the volatile read makes this check
        // reliable across threads.
        if (_struggleActionLogDao != null) {
            return _struggleActionLogDao;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have created the DAO between
            // the first check and acquiring the lock.
            if (_struggleActionLogDao == null) {
                _struggleActionLogDao = new StruggleActionLogDao_Impl(this);
            }
            return _struggleActionLogDao;
        }
    }

    @Override
    public StruggleDialogDao dialogDao() {
        // Same double-checked pattern as actionLogDao, so each database instance holds at most one
        // dialog DAO.
        if (_struggleDialogDao != null) {
            return _struggleDialogDao;
        }
        synchronized (this) {
            if (_struggleDialogDao == null) {
                _struggleDialogDao = new StruggleDialogDao_Impl(this);
            }
            return _struggleDialogDao;
        }
    }

    @Override
    public StruggleSessionDao sessionDao() {
        // Same double-checked pattern, so each database instance holds at most one session DAO.
        if (_struggleSessionDao != null) {
            return _struggleSessionDao;
        }
        synchronized (this) {
            if (_struggleSessionDao == null) {
                _struggleSessionDao = new StruggleSessionDao_Impl(this);
            }
            return _struggleSessionDao;
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // The spec map is not consulted because the single migration, 1 to 2, takes no spec.
        return Arrays.asList(new Migration[]{new KikiDatabase_AutoMigration_1_2_Impl()});
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, matching the migration above, which needs no AutoMigrationSpec instance from the
        // builder.
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, so Room can
        // check that those converters were supplied when the database is built.
        HashMap _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(StruggleActionLogDao.class, StruggleActionLogDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StruggleDialogDao.class, StruggleDialogDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StruggleSessionDao.class, StruggleSessionDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
