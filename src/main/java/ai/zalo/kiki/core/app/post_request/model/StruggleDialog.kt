/*
 * Describes a struggle banner or dialog: its show conditions, optional dismiss conditions, up to
 * three actions, texts, display limit, expiry and priority. It also carries runtime fields for the
 * banner key and shown time. StruggleDialogParser builds one from a JSON string and fills defaults
 * for missing fields. The parser never reads errorVoiceKey, bannerTag or errorReason from the
 * JSON: it leaves them null and sets the icon to ERROR.
 */
package ai.zalo.kiki.core.app.post_request.model

import ai.zalo.kiki.core.app.dao.toListObject
import app.condition.BannerActions
import app.condition.StruggleCondition
import json.JsonObject

data class StruggleDialog(
    val id: Int,
    val bannerId: Int,
    val conditions: List<StruggleCondition>,
    val bannerDismissCondition: List<StruggleCondition>?,
    var bannerActions: BannerActions?,
    var bannerTitle: String?,
    var bannerMessage: String?,
    val maxCount: Int,
    val expiredTime: Long,
    val priority: Int,

    private var errorVoiceKey: String?,
    val bannerTag: String?,

    val preConditions: String?,

    var errorReason: List<String>?,
    var iconType: IconType
) {
    /**
     * Exposed as a plain field for Java callers; setBannerKey is the guarded way to fill it.
     */
    @JvmField var bannerKey: String? = null

    var shownTime: Long? = null

    // Only the first non-empty key is kept
    fun setBannerKey(key: String?) {
        // For example, calling it with "", then "a", then "b" leaves "a".
        if (bannerKey == null && key != null && key.isNotEmpty())
            bannerKey = key
    }
    fun getErrorVoiceKey() = errorVoiceKey
    enum class IconType {
        ERROR,
        SHARE
    }

    object StruggleDialogParser {
        @JvmStatic
        fun parse(json: String): StruggleDialog {
            val jsonObject = JsonObject(json)
            // Missing numbers take defaults: id, bannerId and priority become 0, and maxCount
            // becomes 1. A missing conditions array becomes an empty list, while a missing
            // bannerDismissCondition stays null.
            return StruggleDialog(
                id = jsonObject.optInt("id", 0),
                bannerId = jsonObject.optInt("banner_id", 0),
                conditions = jsonObject.optJSONArray("conditions")
                    ?.toListObject()
                    ?.map { StruggleCondition.Parser.parse(it) }
                    ?: emptyList(),
                bannerDismissCondition = jsonObject.optJSONArray("bannerDismissCondition")
                    ?.toListObject()
                    ?.map { StruggleCondition.Parser.parse(it) },
                bannerActions = jsonObject.optJSONObject("bannerActions")?.let {
                    // positive is read with getJSONObject as a required field; negative and
                    // neutral are null when their keys are absent.
                    val positive = StruggleAction.StruggleActionParser.parse(it.getJSONObject("positive"))
                    val negative = it.optJSONObject("negative")?.let { json ->
                        StruggleAction.StruggleActionParser.parse(json)
                    }
                    val neutral = it.optJSONObject("neutral")?.let { json ->
                        StruggleAction.StruggleActionParser.parse(json)
                    }

                    BannerActions(positive, negative, neutral)
                },
                bannerTitle = jsonObject.optString("bannerTitle"),
                bannerMessage = jsonObject.optString("bannerMessage"),
                maxCount = jsonObject.optInt("maxCount", 1),
                expiredTime = jsonObject.optLong("expiredTime"),
                priority = jsonObject.optInt("priority", 0),

                errorVoiceKey = null,
                bannerTag = null,
                preConditions = jsonObject.optString("preconditions"),
                errorReason = null,
                iconType = IconType.ERROR
            )
        }
    }
}
