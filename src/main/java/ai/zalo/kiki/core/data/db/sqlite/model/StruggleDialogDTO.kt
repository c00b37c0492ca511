/*
 * Describes a dialog or banner prompt with its text, display limits and last show time. It is
 * stored in DialogDTO under the pair of id and lastShowTime.
 */
package ai.zalo.kiki.core.data.db.sqlite.model

import androidx.room.Entity

@Entity(tableName = "DialogDTO", primaryKeys = ["id", "lastShowTime"])
class StruggleDialogDTO(
    val id: String = "123",
    val conditions: String,
    val title: String,
    val message: String,
    val positive: String,
    val negative: String? = null,
    val allowBanner: Boolean = true,
    val bannerCondition: String? = null,
    val maxCount: Int = 1,
    val resetTime: Long = 24 * 60 * 60 * 1000,
    val priority: Int = 0,
    val lastShowTime: Long = 0,
    val type: String? = Type.DIALOG.value,
) {

    /**
     * Omits type, so objects that differ only in type print alike.
     */
    override fun toString(): String {
        return "StruggleDialogDTO(id='$id', conditions='$conditions', title='$title', message='$message', positive='$positive', negative=$negative, allowBanner=$allowBanner, bannerCondition=$bannerCondition, maxCount=$maxCount, resetTime=$resetTime, priority=$priority, lastShowTime=$lastShowTime)"
    }

    /**
     * value is the lowercase string stored in the type column and matched by
     * queryLastDialogByIdAndType.
     */
    enum class Type(val value: String) {
        BANNER("banner"),
        DIALOG("dialog")
    }
}
