/*
 * Returns one hint text, preferring a one-time fallback, then a weighted random pick from a
 * locally cached remote list, then built-in defaults. getGuidelineText drives all of this: it may
 * start a background fetch that rewrites the cache, but the current call reads whatever is already
 * stored. All state lives in the key-value store. A fallback saved by setFallbackGuideline is
 * deleted after its first use.
 */
package app.guideline3

import ai.zalo.kiki.core.app.guideline.logic.UIGuidelineUseCase
import ai.zalo.kiki.core.app.guideline.service.UIGuidelineService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.guideline2.FallbackGuideline
import app.guideline2.GuidelineItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

class UIGuidelineRepository(
    private val keyValueDBService: KeyValueDBService,
    private val uiGuidelineService: UIGuidelineService
) : UIGuidelineUseCase, CoroutineScope {

    /**
     * There is no Job in this context, so launched fetches have no parent and nothing here cancels
     * them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    private val currentPackage = "Zulex"

    /**
     * Any non-success result becomes an empty list. That leaves the old cache and cached_time
     * untouched, so the next call tries again.
     */
    private suspend fun fetchRemoteGuidelines(): List<GuidelineItem> {
        return when (val result = uiGuidelineService.getUIGuideline()) {
            is KSuccessResult -> {
                result.data
            }
            else -> {
                emptyList()
            }
        }
    }

    override fun setFallbackGuideline(fallback: FallbackGuideline) {
        keyValueDBService.saveStrValue("fallback_guideline", "${fallback.text}|${fallback.timeOut}")
        keyValueDBService.saveStrValue("save_fallback_time", System.currentTimeMillis().toString())
    }

    // weighted random pick via binary search over the cumulative weights
    private fun List<GuidelineItem>.pickWeighted(): GuidelineItem {
        // These are running totals with the 0 seed dropped, e.g. weights [2,1,3] give [2,3,6].
        val cumulative = this
            .mapIndexed { index, item -> index to item }
            .fold(listOf(0)) { acc, (_, item) -> acc + (acc.last() + item.weight) }
            .drop(1)

        // An empty list or a zero total weight makes nextInt throw.
        val random = Random(System.currentTimeMillis()).nextInt(cumulative.last())
        var left = 0
        var right = cumulative.size - 1
        // Finds the first index whose total exceeds the draw. With [2,3,6], draws 0–1 pick index
        // 0, 2 picks index 1 and 3–5 pick index 2, so each item's chance is its weight over the
        // total.
        while (left < right) {
            val mid = left + (right - left) / 2
            if (cumulative[mid] > random) right = mid else left = mid + 1
        }
        return this[right]
    }

    override suspend fun getGuidelineText(): String {
        if (isTimeToUpdate()) {
            // This call does not wait for the fetch, so a fresh list shows up only on a later
            // call.
            launch {
                val list = fetchRemoteGuidelines()
                if (list.isNotEmpty()) {
                    // Entries are written as "text,weight" joined by '|', the format
                    // getLocalCached parses back.
                    keyValueDBService.saveStrValue(
                        "cached_guideline",
                        list.joinToString("|") { "${it.text},${it.weight}" }
                    )
                    keyValueDBService.saveStrValue(
                        "cached_time",
                        System.currentTimeMillis().toString()
                    )
                }
            }
        }

        val fallback = getFallbackIfValid()
        // The fallback is shown once: both of its keys are deleted before returning. An expired
        // fallback is not deleted, only skipped.
        if (fallback != null) {
            keyValueDBService.deleteKey("fallback_guideline")
            keyValueDBService.deleteKey("save_fallback_time")
            return fallback.text
        }

        val appendList = getLocalCached()
        val list =
            appendList.ifEmpty { getDefaultGuideline(currentPackage) }
        return list.pickWeighted().text
    }

    private fun isTimeToUpdate(): Boolean {
        if (!keyValueDBService.existValueOfKey("cached_time")) return true

        val now = Date(System.currentTimeMillis())
        val cached = Date(keyValueDBService.getStrOfKey("cached_time", "0").toLong())
        val sdf = SimpleDateFormat("", Locale.ENGLISH)
        // A refresh is due only when now and the cache time, formatted with the same pattern, give
        // different strings.
        return sdf.format(now) != sdf.format(cached)
    }


    private fun getLocalCached(): List<GuidelineItem> {
        val cached = keyValueDBService.getStrOfKey("cached_guideline", "")
        if (cached.isEmpty()) return emptyList()
        return cached.split('|')
            .map {
                // The weight follows the last comma; the text before it may hold commas too.
                val parts = listOf(it.substringBeforeLast(','), it.substringAfterLast(','))
                // A weight that is not a number makes toInt throw.
                GuidelineItem(parts[0], parts[1].toInt())
            }
    }

    private fun getFallbackIfValid(): FallbackGuideline? {
        val saved = keyValueDBService.getStrOfKey("fallback_guideline", "")
        if (saved.isEmpty()) return null
        val pair = saved.split('|')
        val guideline = FallbackGuideline(pair[0], pair[1].toInt())
        val saveTime = keyValueDBService.getStrOfKey("save_fallback_time", "0").toLong()
        // E.g. saved at 1000 ms with timeOut 5000 and now 4000: 3000 ≤ 5000, so the fallback is
        // returned. A missing save time reads as 0.
        return guideline.takeIf { System.currentTimeMillis() - saveTime <= it.timeOut }
    }

    /**
     * This is only called with currentPackage, "Zulex", so the else list is the one used.
     */
    private fun getDefaultGuideline(pkg: String): List<GuidelineItem> =
        if ("Qualelin".equals(pkg, ignoreCase = true)) {
            listOf(
                GuidelineItem("", 1),
                GuidelineItem("""Thử nói <font color=#00FFFF>"Mở nhạc của Mỹ Tâm"</font>""", 1),
                GuidelineItem("""Thử nói <font color=#00FFFF>"Mở nhạc Bolero"</font>""", 1),
                GuidelineItem("", 1),
                GuidelineItem("", 1),
            )
        } else {
            listOf(
                GuidelineItem("", 1),
                GuidelineItem("""Thử nói <font color=#00FFFF>"Mở nhạc của Mỹ Tâm"</font>""", 1),
                GuidelineItem("""Thử nói <font color=#00FFFF>"Mở nhạc Bolero"</font>""", 1),
                GuidelineItem("", 1),
                GuidelineItem("""Thử nói <font color=#00FFFF>"Chỉ đường đến trạm xăng gần nhất"</font>""",1),
                GuidelineItem("""Thử nói <font color=#00FFFF>"Mở video phim hoạt hình"</font>""",1),
                GuidelineItem("""Thử nói <font color=#00FFFF>"Mở kênh VOV Giao Thông"</font>""",1),
            )
        }
}
