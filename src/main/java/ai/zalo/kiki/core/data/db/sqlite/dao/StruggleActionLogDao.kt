/*
 * Writes action-log rows singly or in a batch, counts them through SQL the caller builds, and
 * deletes them by startTime range or all at once.
 */
package ai.zalo.kiki.core.data.db.sqlite.dao

import ai.zalo.kiki.core.data.db.sqlite.model.StruggleActionLogDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
abstract class StruggleActionLogDao {

    @Insert
    abstract suspend fun insertActionLog(actionLogDTO: StruggleActionLogDTO)

    @Insert
    abstract suspend fun insertActionLogs(actionLogDTOs: List<StruggleActionLogDTO>)

    /**
     * Runs whatever query the caller builds and returns its single integer result, such as a
     * COUNT(*).
     */
    @RawQuery
    abstract suspend fun queryByRule(rule: SupportSQLiteQuery): Int

    /**
     * BETWEEN includes both ends, so rows whose startTime equals either bound are deleted too.
     */
    @Query("DELETE FROM ActionLogDTO WHERE startTime BETWEEN :startTimeOfDay AND :endTimeOfDay")
    abstract suspend fun deleteAllByTime(startTimeOfDay: Long, endTimeOfDay: Long)

    @Query("DELETE FROM ActionLogDTO")
    abstract suspend fun deleteAll()
}
