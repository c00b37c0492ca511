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

import app.response.Intrinsics;

import types.utils.DBUtil;

import s8.Migration;

import t8.TableInfo;

import v8.SupportSQLiteDatabase;
import v8.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database at schema version 2 with three tables: ActionLogDTO, StruggleDialogDTO and
 * StruggleSessionsDTO. DAOs are created lazily and shared per instance.
 */
public final class KikiDatabase_Impl extends KikiDatabase {
    private volatile StruggleActionLogDao _struggleActionLogDao;
    private volatile StruggleDialogDao _struggleDialogDao;
    private volatile StruggleSessionDao _struggleSessionDao;

    /**
     * Empties all three tables but keeps their schema. Must be called off the main thread.
     */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // setTransactionSuccessful is reached only if all three DELETEs succeed. An exception
            // rolls every table back.
            beginTransaction();
            _db.execSQL("DELETE FROM `ActionLogDTO`");
            _db.execSQL("DELETE FROM `StruggleDialogDTO`");
            _db.execSQL("DELETE FROM `StruggleSessionsDTO`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs after endTransaction, so the deletes are already committed. The FULL
            // checkpoint copies the write-ahead log into the main file before VACUUM rebuilds it.
            // The cursor is closed immediately.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open. The rows are deleted either way; only the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // The names listed must be exactly the tables created below. Changes to a table left out
        // here are not tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"ActionLogDTO", "StruggleDialogDTO", "StruggleSessionsDTO"});
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version and must match the target of
        // KikiDatabase_AutoMigration_1_2_Impl. A version-1 file is migrated first, then validated.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // With this composite key, one session can hold several rows at the same
                // start_time as long as action_code differs. Every column is NOT NULL, so an
                // insert needs all sixteen values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ActionLogDTO` (`action_code` INTEGER NOT NULL, `ip` TEXT NOT NULL, `network_online` INTEGER NOT NULL, `network_type` TEXT NOT NULL, `sdk_version` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `session_source` TEXT NOT NULL, `user_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_description` TEXT NOT NULL, `asr_id` TEXT NOT NULL, `request_id` TEXT NOT NULL, `network_health` REAL NOT NULL, PRIMARY KEY(`session_id`, `start_time`, `action_code`))");
                // The key is id plus last_show_time, so each showing of the same dialog is its own
                // row. Only negative, banner_condition and type accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StruggleDialogDTO` (`id` TEXT NOT NULL, `conditions` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `positive` TEXT NOT NULL, `negative` TEXT, `allow_banner` INTEGER NOT NULL, `banner_condition` TEXT, `max_count` INTEGER NOT NULL, `reset_time` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `last_show_time` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`id`, `last_show_time`))");
                // Same text as the 1→2 migration. The two must stay identical, or fresh and
                // migrated databases end up with different schemas.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StruggleSessionsDTO` (`ip` TEXT NOT NULL, `network_online` INTEGER NOT NULL, `network_type` TEXT NOT NULL, `sdk_version` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `session_source` TEXT NOT NULL, `user_id` TEXT NOT NULL, `final_status` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_description` TEXT NOT NULL, `asr_id` TEXT NOT NULL, `request_id` TEXT NOT NULL, `network_health` REAL NOT NULL, `action_code` INTEGER NOT NULL, PRIMARY KEY(`session_id`, `start_time`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to RoomOpenHelper below. Any change
                // to a table definition means updating both, together with onValidateSchema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a96f30f9373412c779033368df1c0d85')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ActionLogDTO`");
                _db.execSQL("DROP TABLE IF EXISTS `StruggleDialogDTO`");
                _db.execSQL("DROP TABLE IF EXISTS `StruggleSessionsDTO`");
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
                // Stores the open database before the invalidation tracker is initialised against
                // it.
                mDatabase = _db;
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
                // Runs before migrations. None of the tables created here is an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares each expected table with the one on disk, in the order ActionLogDTO,
            // StruggleDialogDTO, StruggleSessionsDTO. It stops at the first mismatch and returns
            // an Expected/Found message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap _columnsActionLogDTO = new HashMap(16);
                // The first argument is the column's 1-based position in the primary key, or 0
                // when it is not in the key. Here session_id 1, start_time 2 and action_code 3
                // mirror PRIMARY KEY(session_id, start_time, action_code). The last argument is
                // the NOT NULL flag.
                _columnsActionLogDTO.put("action_code", new TableInfo.Column(3, 1, "action_code", "INTEGER", null, true));
                _columnsActionLogDTO.put("ip", new TableInfo.Column(0, 1, "ip", "TEXT", null, true));
                _columnsActionLogDTO.put("network_online", new TableInfo.Column(0, 1, "network_online", "INTEGER", null, true));
                _columnsActionLogDTO.put("network_type", new TableInfo.Column(0, 1, "network_type", "TEXT", null, true));
                _columnsActionLogDTO.put("sdk_version", new TableInfo.Column(0, 1, "sdk_version", "INTEGER", null, true));
                _columnsActionLogDTO.put("session_id", new TableInfo.Column(1, 1, "session_id", "TEXT", null, true));
                _columnsActionLogDTO.put("session_source", new TableInfo.Column(0, 1, "session_source", "TEXT", null, true));
                _columnsActionLogDTO.put("user_id", new TableInfo.Column(0, 1, "user_id", "TEXT", null, true));
                _columnsActionLogDTO.put("status", new TableInfo.Column(0, 1, "status", "INTEGER", null, true));
                _columnsActionLogDTO.put("start_time", new TableInfo.Column(2, 1, "start_time", "INTEGER", null, true));
                _columnsActionLogDTO.put("end_time", new TableInfo.Column(0, 1, "end_time", "INTEGER", null, true));
                _columnsActionLogDTO.put("error_code", new TableInfo.Column(0, 1, "error_code", "INTEGER", null, true));
                _columnsActionLogDTO.put("error_description", new TableInfo.Column(0, 1, "error_description", "TEXT", null, true));
                _columnsActionLogDTO.put("asr_id", new TableInfo.Column(0, 1, "asr_id", "TEXT", null, true));
                _columnsActionLogDTO.put("request_id", new TableInfo.Column(0, 1, "request_id", "TEXT", null, true));
                _columnsActionLogDTO.put("network_health", new TableInfo.Column(0, 1, "network_health", "REAL", null, true));
                HashSet _foreignKeysActionLogDTO = new HashSet(0);
                HashSet _indicesActionLogDTO = new HashSet(0);
                TableInfo _infoActionLogDTO = new TableInfo("ActionLogDTO", _columnsActionLogDTO, _foreignKeysActionLogDTO, _indicesActionLogDTO);
                TableInfo _existingActionLogDTO = TableInfo.read(_db, "ActionLogDTO");
                if (!_infoActionLogDTO.equals(_existingActionLogDTO)) {
                    // The table name differs from the entity class named in this message,
                    // StruggleActionLogDTO.
                    StringBuilder _message = (new StringBuilder()).append("ActionLogDTO(ai.zalo.kiki.core.data.db.sqlite.model.StruggleActionLogDTO).\n Expected:\n");
                    return new RoomOpenHelper.ValidationResult(_message.append(_infoActionLogDTO).append("\n Found:\n").append(_existingActionLogDTO).toString(), false);
                } else {
                    HashMap _columnsStruggleDialogDTO = new HashMap(13);
                    _columnsStruggleDialogDTO.put("id", new TableInfo.Column(1, 1, "id", "TEXT", null, true));
                    _columnsStruggleDialogDTO.put("conditions", new TableInfo.Column(0, 1, "conditions", "TEXT", null, true));
                    _columnsStruggleDialogDTO.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                    _columnsStruggleDialogDTO.put("message", new TableInfo.Column(0, 1, "message", "TEXT", null, true));
                    _columnsStruggleDialogDTO.put("positive", new TableInfo.Column(0, 1, "positive", "TEXT", null, true));
                    // false matches the nullable negative column in the CREATE statement. Flipping
                    // either one alone makes validation fail.
                    _columnsStruggleDialogDTO.put("negative", new TableInfo.Column(0, 1, "negative", "TEXT", null, false));
                    _columnsStruggleDialogDTO.put("allow_banner", new TableInfo.Column(0, 1, "allow_banner", "INTEGER", null, true));
                    _columnsStruggleDialogDTO.put("banner_condition", new TableInfo.Column(0, 1, "banner_condition", "TEXT", null, false));
                    _columnsStruggleDialogDTO.put("max_count", new TableInfo.Column(0, 1, "max_count", "INTEGER", null, true));
                    _columnsStruggleDialogDTO.put("reset_time", new TableInfo.Column(0, 1, "reset_time", "INTEGER", null, true));
                    _columnsStruggleDialogDTO.put("priority", new TableInfo.Column(0, 1, "priority", "INTEGER", null, true));
                    _columnsStruggleDialogDTO.put("last_show_time", new TableInfo.Column(2, 1, "last_show_time", "INTEGER", null, true));
                    _columnsStruggleDialogDTO.put("type", new TableInfo.Column(0, 1, "type", "TEXT", null, false));
                    HashSet _foreignKeysStruggleDialogDTO = new HashSet(0);
                    HashSet _indicesStruggleDialogDTO = new HashSet(0);
                    TableInfo _infoStruggleDialogDTO = new TableInfo("StruggleDialogDTO", _columnsStruggleDialogDTO, _foreignKeysStruggleDialogDTO, _indicesStruggleDialogDTO);
                    TableInfo _existingStruggleDialogDTO = TableInfo.read(_db, "StruggleDialogDTO");
                    if (!_infoStruggleDialogDTO.equals(_existingStruggleDialogDTO)) {
                        StringBuilder _message = (new StringBuilder()).append("StruggleDialogDTO(ai.zalo.kiki.core.data.db.sqlite.model.StruggleDialogDTO).\n Expected:\n");
                        return new RoomOpenHelper.ValidationResult(_message.append(_infoStruggleDialogDTO).append("\n Found:\n").append(_existingStruggleDialogDTO).toString(), false);
                    } else {
                        HashMap _columnsStruggleSessionsDTO = new HashMap(16);
                        _columnsStruggleSessionsDTO.put("ip", new TableInfo.Column(0, 1, "ip", "TEXT", null, true));
                        _columnsStruggleSessionsDTO.put("network_online", new TableInfo.Column(0, 1, "network_online", "INTEGER", null, true));
                        _columnsStruggleSessionsDTO.put("network_type", new TableInfo.Column(0, 1, "network_type", "TEXT", null, true));
                        _columnsStruggleSessionsDTO.put("sdk_version", new TableInfo.Column(0, 1, "sdk_version", "INTEGER", null, true));
                        _columnsStruggleSessionsDTO.put("session_id", new TableInfo.Column(1, 1, "session_id", "TEXT", null, true));
                        _columnsStruggleSessionsDTO.put("session_source", new TableInfo.Column(0, 1, "session_source", "TEXT", null, true));
                        _columnsStruggleSessionsDTO.put("user_id", new TableInfo.Column(0, 1, "user_id", "TEXT", null, true));
                        _columnsStruggleSessionsDTO.put("final_status", new TableInfo.Column(0, 1, "final_status", "INTEGER", null, true));
                        _columnsStruggleSessionsDTO.put("start_time", new TableInfo.Column(2, 1, "start_time", "INTEGER", null, true));
                        _columnsStruggleSessionsDTO.put("end_time", new TableInfo.Column(0, 1, "end_time", "INTEGER", null, true));
                        _columnsStruggleSessionsDTO.put("error_code", new TableInfo.Column(0, 1, "error_code", "INTEGER", null, true));
                        _columnsStruggleSessionsDTO.put("error_description", new TableInfo.Column(0, 1, "error_description", "TEXT", null, true));
                        _columnsStruggleSessionsDTO.put("asr_id", new TableInfo.Column(0, 1, "asr_id", "TEXT", null, true));
                        _columnsStruggleSessionsDTO.put("request_id", new TableInfo.Column(0, 1, "request_id", "TEXT", null, true));
                        _columnsStruggleSessionsDTO.put("network_health", new TableInfo.Column(0, 1, "network_health", "REAL", null, true));
                        _columnsStruggleSessionsDTO.put("action_code", new TableInfo.Column(0, 1, "action_code", "INTEGER", null, true));
                        HashSet _foreignKeysStruggleSessionsDTO = new HashSet(0);
                        HashSet _indicesStruggleSessionsDTO = new HashSet(0);
                        TableInfo _infoStruggleSessionsDTO = new TableInfo("StruggleSessionsDTO", _columnsStruggleSessionsDTO, _foreignKeysStruggleSessionsDTO, _indicesStruggleSessionsDTO);
                        TableInfo _existingStruggleSessionsDTO = TableInfo.read(_db, "StruggleSessionsDTO");
                        if (!_infoStruggleSessionsDTO.equals(_existingStruggleSessionsDTO)) {
                            StringBuilder _message = (new StringBuilder()).append("StruggleSessionsDTO(ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO).\n Expected:\n");
                            return new RoomOpenHelper.ValidationResult(_message.append(_infoStruggleSessionsDTO).append("\n Found:\n").append(_existingStruggleSessionsDTO).toString(), false);
                        } else {
                            // Reached only when all three tables match. The null message means
                            // there is no error.
                            return new RoomOpenHelper.ValidationResult(null, true);
                        }
                    }
                }
            }
        }, "a96f30f9373412c779033368df1c0d85", "41061c7183510b437c189161bb6437ae");
        Context context = configuration.context;
        // Throws if the configuration carries no context.
        Intrinsics.checkNotNullParameter(context, "context");
        // configuration.name becomes the database file name. A null name gives an in-memory
        // database.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, _openHelper);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
     * DAO, and the lock ensures at most one instance per database. dialogDao and sessionDao follow
     * the same pattern.
     */
    @Override
    public StruggleActionLogDao actionLogDao() {
        if (_struggleActionLogDao != null) {
            return _struggleActionLogDao;
        }
        synchronized (this) {
            if (_struggleActionLogDao == null) {
                _struggleActionLogDao = new StruggleActionLogDao_Impl(this);
            }
            return _struggleActionLogDao;
        }
    }

    @Override
    public StruggleDialogDao dialogDao() {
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

    /**
     * The only migration is 1→2. autoMigrationSpecs is not read, which matches the empty set of
     * required specs.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<Object>, Object> autoMigrationSpecs) {
        return Arrays.asList(new Migration[]{new KikiDatabase_AutoMigration_1_2_Impl()});
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Maps each DAO interface to the converters its generated implementation reports it needs.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(StruggleActionLogDao.class, StruggleActionLogDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StruggleDialogDao.class, StruggleDialogDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StruggleSessionDao.class, StruggleSessionDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
