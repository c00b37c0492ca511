/*
 * Keeps one row per showing of a dialog, keyed by id and lastShowTime, so one id can have many
 * rows. Lookups pick the earliest or latest row by lastShowTime. Counts measure recent shows
 * against a period, and deletes prune rows by age or by id.
 */
package ai.zalo.kiki.core.data.db.sqlite.dao

import ai.zalo.kiki.core.data.db.sqlite.model.StruggleDialogDTO
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class StruggleDialogDao {
    @Insert
    abstract suspend fun insertDialog(dialogDTO: StruggleDialogDTO)

    @Delete
    abstract suspend fun delete(struggleDialogDTO: StruggleDialogDTO)

    /**
     * ASC ordering returns the row with the smallest lastShowTime for this id, while the next
     * query returns the largest.
     */
    @Query("SELECT * FROM DialogDTO where id = :dialogId ORDER BY lastShowTime ASC LIMIT 1")
    abstract suspend fun queryDialogById(dialogId: String): StruggleDialogDTO?

    @Query("SELECT * FROM DialogDTO where id = :dialogId ORDER BY lastShowTime DESC LIMIT 1")
    abstract suspend fun queryLastDialogById(dialogId: String): StruggleDialogDTO?

    @Query("SELECT * FROM DialogDTO where id = :dialogId AND type = :typeStruggle ORDER BY lastShowTime DESC LIMIT 1")
    abstract suspend fun queryLastDialogByIdAndType(dialogId: String, typeStruggle: String): StruggleDialogDTO?

    @Query("SELECT * FROM DialogDTO ORDER BY lastShowTime DESC LIMIT 1")
    abstract suspend fun getLastDialog(): StruggleDialogDTO?

    @Query("DELETE FROM DialogDTO")
    abstract suspend fun deleteAll()

    /**
     * Deletes rows whose age, currentTime - lastShowTime, is at least period. For example,
     * currentTime 100000 and period 60000 remove rows with lastShowTime <= 40000. Rows with
     * lastShowTime 0 go whenever currentTime >= period.
     */
    @Query("DELETE FROM DialogDTO WHERE :currentTime - lastShowTime >= :period")
    abstract suspend fun deleteAllAfterPeriodTime(currentTime: Long, period: Long)

    /**
     * Removes every row for this id, whatever its lastShowTime.
     */
    @Query("DELETE FROM DialogDTO where id = :dialogId")
    abstract suspend fun deleteDialogById(dialogId: String)

    // Count the dialogs that has been showed in the last period time
    @Query("SELECT COUNT(*) FROM DialogDTO WHERE lastShowTime != 0 AND :currentTime - lastShowTime < :period")
    abstract suspend fun countDialogShowedByTime(currentTime: Long, period: Long): Int

    // Count the dialogs that has been showed in the last day by id
    @Query("SELECT COUNT(*) FROM DialogDTO WHERE lastShowTime != 0 AND id = :dialogId AND :currentTime - lastShowTime < 86400000")
    abstract suspend fun countDialogShowedByIdAndTime(dialogId: String, currentTime: Long): Int
}
