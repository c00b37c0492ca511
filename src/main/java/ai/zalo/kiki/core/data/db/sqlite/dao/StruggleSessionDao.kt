/*
 * Reads session rows ordered newest-first by endTime, and most list queries stop at 10 rows. It
 * also inserts single sessions, counts through caller-built SQL and clears the table. The three
 * queryListSessionByTime overloads differ in their bounds: a fromTime floor, a window starting at
 * time, or both.
 */
package ai.zalo.kiki.core.data.db.sqlite.dao

import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
abstract class StruggleSessionDao {

    /**
     * When several rows share this sessionId, the one with the latest endTime comes back.
     */
    @Query("SELECT * FROM SessionDTO where sessionId = :sessionId ORDER BY endTime DESC limit 1")
    abstract suspend fun queryLastSessionById(sessionId: String): StruggleSessionsDTO?

    @Query("SELECT * FROM SessionDTO where sessionId = :sessionId limit 1")
    abstract suspend fun querySessionById(sessionId: String): StruggleSessionsDTO?

    @Query("SELECT * FROM SessionDTO WHERE endTime >= :fromTime AND :time <= endTime AND endTime < :time + :duration ORDER BY endTime DESC LIMIT 10")
    abstract suspend fun queryListSessionByTime(
        fromTime: Long,
        time: Long,
        duration: Long = 5 * 60 * 1000,
    ): List<StruggleSessionsDTO>

    /**
     * Keeps endTime in [time, time + duration), so time 1000 with the default 300000 keeps
     * 1000..300999. Two positional Longs resolve here, not to the three-parameter overload,
     * because this one needs no default. One Long resolves to the fromTime-only overload, so this
     * default applies only with a named argument.
     */
    @Query("SELECT * FROM SessionDTO WHERE :time <= endTime AND endTime < :time + :duration ORDER BY endTime DESC LIMIT 10")
    abstract suspend fun queryListSessionByTime(
        time: Long,
        duration: Long = 5 * 60 * 1000,
    ): List<StruggleSessionsDTO>

    /**
     * Unprefixed time and interrupt are the row's own columns. Rows are kept when endTime falls
     * within duration of their time, interrupt is at or after their time, and endTime is at least
     * fromTime past interrupt.
     */
    @Query("SELECT * FROM SessionDTO WHERE (time <= endTime AND endTime < time + :duration) AND interrupt >= time AND endTime >= interrupt + :fromTime ORDER BY endTime DESC LIMIT 10")
    abstract suspend fun queryListSessionErrorAndInterruptByTime(
        fromTime: Long,
        time: Long,
        duration: Long = 5 * 60 * 1000,
    ): List<StruggleSessionsDTO>

    /**
     * Only the floor applies: it returns the 10 newest rows with endTime >= fromTime.
     */
    @Query("SELECT * FROM SessionDTO WHERE endTime >= :fromTime ORDER BY endTime DESC LIMIT 10")
    abstract suspend fun queryListSessionByTime(fromTime: Long): List<StruggleSessionsDTO>

    /**
     * Returns the whole table, with no order or limit.
     */
    @Query("SELECT * FROM SessionDTO")
    abstract suspend fun queryAllSession(): List<StruggleSessionsDTO>

    /**
     * Executes caller-built SQL and returns its single integer result.
     */
    @RawQuery
    abstract suspend fun queryByRule(rule: SupportSQLiteQuery): Int

    // Insert session
    @Insert
    abstract suspend fun insertSession(session: StruggleSessionsDTO)

    // Get last session
    @Query("SELECT * FROM SessionDTO ORDER BY endTime DESC LIMIT 1")
    abstract suspend fun getLastSession(): StruggleSessionsDTO?

    @Query("DELETE FROM SessionDTO")
    abstract suspend fun deleteAll()
}
