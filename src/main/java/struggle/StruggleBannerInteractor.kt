/*
 * Turns the stored session logs into banner decisions. loadStruggleConfig has to run first: it
 * reads the fix-error and feedback configs in a job that loadBannerWhenSessionStart and each
 * verifyActionLog wait on. verifyActionLog stores a session row, and showBannerIfNeeded then
 * checks the current banner's dismiss conditions; with no current banner it tries the fix-error
 * rules in order and then the feedback rules, and emits the chosen BannerState into the state
 * flow. The key-value store keeps state between runs: per-rule show counts, banners saved as
 * shown, the dismiss count and the feedback lock keys. currentBanner holds the banner in play for
 * as long as the process lives.
 */
package struggle

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.post_request.IUserStruggleInteractor
import ai.zalo.kiki.core.app.post_request.IUserStruggleInteractor.Controller
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.db.sqlite.KikiDatabase
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO
import androidx.sqlite.db.SimpleSQLiteQuery
import app.condition.BannerState
import app.condition.FeedbackConfig
import app.condition.FixErrorConfig
import app.condition.StruggleCondition
import app.setting.logic.DefaultSettingUseCase
import json.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The user-struggle interactor: keeps the fix-error and feedback rules from the settings, stores
 * each finished session and, after each one, evaluates the rules' SQL conditions over the stored
 * sessions to decide which banner to show (the states go out through [struggle]).
 */
class StruggleBannerInteractor(
    private val settingUseCase: SettingUseCase,
    private val keyValueDB: KeyValueDBService,
    private val defaultSettingUseCase: DefaultSettingUseCase,
    private val database: KikiDatabase,
) : IUserStruggleInteractor {
    /**
     * One scope for the config load, the session-start lookup and the background deletion of
     * session rows.
     */
    private val scope = FlowFactory() as CoroutineScope
    @Suppress("UNCHECKED_CAST")
    private val state = NullFlowSupplier() as MutableStateFlow<BannerState?>
    /**
     * Null values held by state never reach collectors; only the BannerState values written below
     * go out.
     */
    override val struggle: Flow<BannerState> = state.filterNotNull()
    /**
     * False when no controller is attached.
     */
    override val isShowStruggle: Boolean
        get() = controller?.isStruggleShowing() == true
    override var controller: Controller? = null

    private var fixErrorConfig: FixErrorConfig? = null
    private var feedbackConfig: FeedbackConfig? = null
    /**
     * The banner in play. While it is set, showBannerIfNeeded only tests its dismiss conditions
     * and never picks a new banner.
     */
    private var currentBanner: StruggleDialog? = null
    /**
     * Kept so that awaitStruggleJob can wait for the configs to be read.
     */
    private var struggleJob: Job? = null

    /**
     * A missing or unreadable setting sets the matching config to null, which replaces any config
     * loaded before; with no fix-error config, no fix-error rule can fire.
     */
    override fun loadStruggleConfig() {
        struggleJob = scope.launch {
            fixErrorConfig = readConfig("struggle_fix_error_config")?.let { FixErrorConfig.FixErrorConfigParser.parse(it) }
            feedbackConfig = readConfig("struggle_feedback_config")?.let { FeedbackConfig.FeedbackConfigParser.parse(it) }
        }
    }

    /** The user's setting first, then the default settings. */
    private suspend fun getDefaultValue(key: String, default: Any?): Any? = runCatching {
        // The default setting is passed as the fallback for the user's value. Any exception from
        // either call gives null.
        settingUseCase.getValueOfKey(key, defaultSettingUseCase.getSetting(key, default), true)
    }.getOrNull()

    /**
     * Accepts a JsonObject, a JSON string or a map. Any other type, or a string that does not
     * parse, gives null.
     */
    private suspend fun readConfig(key: String): JsonObject? = runCatching {
        when (val value = getDefaultValue(key, null)) {
            is JsonObject -> value
            is String -> JsonObject(value)
            is Map<*, *> -> JsonObject(value)
            else -> null
        }
    }.getOrNull()

    override suspend fun awaitStruggleJob() {
        // Returns at once when loadStruggleConfig was never called.
        struggleJob?.join()
    }

    override fun loadBannerWhenSessionStart() {
        scope.launch {
            // Waits for the configs so that the stored entries can be matched against the rules.
            awaitStruggleJob()
            getBannerToShowWhenSessionStart()?.let { state.value = BannerState.ShowBannerWhenSessionStart(it) }
        }
    }

    /** A banner shown earlier and neither accepted nor refused is shown again until it expires. */
    private fun getBannerToShowWhenSessionStart(): StruggleDialog? {
        val now = System.currentTimeMillis()
        // Each entry is stored as key SHOWED_PREFIX + rule id with value "bannerKey|time". For
        // example, a value of "k|1000" with expiredTime 500 and now 1600 gives 1500 < 1600, so the
        // entry is deleted. A value with no time counts as shown at 0.
        for (entry in keyValueDB.queryAllKeyStartsWith(SHOWED_PREFIX)) {
            val id = entry.key.removePrefix(SHOWED_PREFIX)
            val parts = entry.value.toString().split('|')
            val shownAt = parts.getOrNull(1)?.toLongOrNull() ?: 0L
            // Without a fix-error config, or when no rule has this id, the entry is deleted.
            val dialog = fixErrorConfig?.rules?.firstOrNull { it.id.toString() == id }
            if (dialog == null || shownAt + dialog.expiredTime < now) {
                keyValueDB.deleteKey(entry.key)
                continue
            }
            // parts[0] always exists, because split returns at least one element.
            dialog.setBannerKey(parts[0])
            currentBanner = dialog
            // Only the first entry that is still valid is used; the ones after it stay stored.
            return dialog
        }
        return null
    }

    override fun saveShowedBanner(key: String, bannerId: String, time: Long) {
        // The entry is found again only if key is the rule's id, because
        // getBannerToShowWhenSessionStart compares the stripped key with rule ids.
        keyValueDB.saveStrValue(SHOWED_PREFIX + key, "$bannerId|$time")
    }

    override fun ignoreShowBanner(dialog: StruggleDialog) {
        // Stops the banner from coming back at session start. No state is emitted.
        keyValueDB.deleteKey(SHOWED_PREFIX + dialog.id)
        currentBanner = null
    }

    override fun ignoreAutoShowBannerNextTime(dialog: StruggleDialog) {
        // Unlike ignoreShowBanner, currentBanner is kept.
        keyValueDB.deleteKey(SHOWED_PREFIX + dialog.id)
        controller?.dismissBannerNextTime(dialog)
    }

    override suspend fun verifyActionLog(log: StruggleSessionsDTO) {
        // A failed insert is swallowed, and the rules are still evaluated over the rows already
        // stored.
        runCatching { database.sessionDao().insertSession(log) }
        showBannerIfNeeded()
    }

    private suspend fun showBannerIfNeeded() {
        awaitStruggleJob()
        // Bound wherever a condition template has {last_showed_time}; 0 when the key is absent.
        val lastShowed = keyValueDB.getLongOfKey("last_struggle_showed_time", 0L)
        val shown = currentBanner
        if (shown != null) {
            val dismiss = shown.bannerDismissCondition
            // A banner with no dismiss conditions stays current. Either way the method returns
            // here, so no other banner replaces it.
            if (!dismiss.isNullOrEmpty() && dismiss.all { passes(it, lastShowed) }) {
                currentBanner = null
                state.value = BannerState.DismissBannerByCondition()
            }
            return
        }
        // A banner that the controller still shows blocks new ones, even after currentBanner was
        // cleared.
        if (isShowStruggle) return
        fixErrorConfig?.let { config ->
            for (rule in config.rules) {
                val countKey = COUNT_PREFIX + rule.id
                // With maxCount 2, the counts go 0 then 1, the rule shows twice and is then
                // skipped until dismissOrResetCounterIfNeeded deletes the counters.
                if (keyValueDB.getIntValue(countKey, 0) >= rule.maxCount) continue
                // A rule with no conditions never fires.
                if (rule.conditions.isEmpty() || !rule.conditions.all { passes(it, lastShowed) }) continue
                fillBannerText(rule, config)
                keyValueDB.saveIntValue(countKey, keyValueDB.getIntValue(countKey, 0) + 1)
                // The matched rule object from the config is itself changed and emitted, so the
                // filled text and shownTime stay on it for later shows.
                rule.shownTime = System.currentTimeMillis()
                currentBanner = rule
                state.value = BannerState.ShowBanner(rule)
                return
            }
        }
        // Feedback rules are tried only when no fix-error rule fired.
        val feedback = feedbackConfig ?: return
        resetSendFeedbackRuleIfNeeded()
        // last_condition_id acts as a lock: once a feedback banner was shown, no other one shows
        // until resetSendFeedbackRuleIfNeeded deletes the key.
        if (keyValueDB.existValueOfKey("last_condition_id")) return
        for (rule in feedback.rules) {
            if (rule.conditions.isEmpty() || !rule.conditions.all { passes(it, lastShowed) }) continue
            // Same filling as fillBannerText, but from the feedback config's banners.
            feedback.banners.firstOrNull { it.id == rule.bannerId }?.let {
                if (rule.bannerTitle.isNullOrEmpty()) rule.bannerTitle = it.title
                if (rule.bannerMessage.isNullOrEmpty()) rule.bannerMessage = it.message
                if (rule.bannerActions == null) rule.bannerActions = it.actions
            }
            rule.iconType = StruggleDialog.IconType.SHARE
            rule.shownTime = System.currentTimeMillis()
            currentBanner = rule
            keyValueDB.saveStrValue("last_condition_id", rule.id.toString())
            state.value = BannerState.ShowFeedback(rule)
            return
        }
    }

    private fun fillBannerText(rule: StruggleDialog, config: FixErrorConfig) {
        // A rule whose bannerId matches no banner keeps its own text. Fields the rule already sets
        // are never overwritten.
        val banner = config.banners.firstOrNull { it.id == rule.bannerId } ?: return
        if (rule.bannerTitle.isNullOrEmpty()) rule.bannerTitle = banner.title
        if (rule.bannerMessage.isNullOrEmpty()) rule.bannerMessage = banner.message
        if (rule.bannerActions == null) rule.bannerActions = banner.actions
    }

    /**
     * Runs the condition's query over the stored sessions. Its placeholders take the bound
     * parameters ("key op ?", the values as SQL parameters), the last-shown time and the row limit.
     */
    private suspend fun passes(condition: StruggleCondition, lastShowed: Long): Boolean {
        // A query name with no template fails the condition.
        val template = StruggleQueries()[condition.query] ?: return false
        val operators = ComparisonOperators()
        // Keys are spliced into the SQL text, so each key must be a single word and each operator
        // a known one; otherwise the whole condition fails. Values are only ever bound as
        // parameters.
        if (condition.bindParams.any { operators[it.operator] == null || !COLUMN.matches(it.key) }) return false
        val args = ArrayList<Any>()
        // Arguments are added in the order the placeholders are replaced, left to right, so each ?
        // lines up with its value. For example, "... where {bind_input_params} and t >
        // {last_showed_time}" with one parameter (a, "=", 1) becomes "... where a = ? and t > ?"
        // with args [1, lastShowed].
        val sql = PLACEHOLDER.replace(template) { match ->
            when (match.groupValues[1]) {
                "bind_input_params" -> condition.bindParams.joinToString(" and ") { param ->
                    args.add(param.targetValue)
                    "${param.key} ${operators[param.operator]} ?"
                }.ifEmpty { "1" }
                "last_showed_time" -> { args.add(lastShowed); "?" }
                else -> {
                    // Any other placeholder binds the target. For query names ending in
                    // DynamicThreshHold, the feedback config's maxThreshHold is bound when it is
                    // present.
                    args.add(if (condition.query.endsWith("DynamicThreshHold")) feedbackConfig?.maxThreshHold ?: condition.targetValue else condition.targetValue)
                    "?"
                }
            }
        }
        // A failing query, or a null result, counts as 0. So a condition "= 0" passes when the
        // query fails.
        val count = runCatching { database.sessionDao().queryByRule(SimpleSQLiteQuery(sql, args.toTypedArray())) }.getOrNull() ?: 0
        val target = condition.targetValue
        // The count is compared with the target through the condition's own operator. For example,
        // ">=" with target 3 and count 5 passes; an unknown operator fails.
        return when (operators[condition.operator]) {
            "=", "==" -> count == target
            "!=" -> count != target
            ">" -> count > target
            ">=" -> count >= target
            "<" -> count < target
            "<=" -> count <= target
            else -> false
        }
    }

    override fun endSession() {
        // The banner outlives the session only while the controller still shows it.
        currentBanner?.let { if (!isShowStruggle) currentBanner = null }
    }

    override fun clearCurrentBanner() {
        currentBanner = null
        // Unlike ignoreShowBanner, this also emits NoAction to collectors.
        state.value = BannerState.NoAction.instance
    }

    override fun deleteCache() {
        // Runs in the background, and a failure is swallowed.
        scope.launch { runCatching { database.sessionDao().deleteAll() } }
    }

    override fun clearAllCache() {
        // Session rows are deleted asynchronously, while the keys below are deleted before this
        // method returns.
        deleteCache()
        for (prefix in listOf(SHOWED_PREFIX, COUNT_PREFIX)) {
            keyValueDB.queryAllKeyStartsWith(prefix).forEach { keyValueDB.deleteKey(it.key) }
        }
        keyValueDB.deleteKey("last_condition_id")
        keyValueDB.deleteKey("last_send_feedback_time")
        clearCurrentBanner()
    }

    override fun sendFeedback(actionLog: ActionLogV2, dialog: StruggleDialog) {
        SendFeedbackCoroutine(actionLog, dialog).run()
    }

    /** After the feedback was sent: no feedback banner again until the reset time. */
    override suspend fun setBannerSendFeedback() {
        // Starts the forceResetDuration clock used by resetSendFeedbackRuleIfNeeded.
        keyValueDB.saveLongValue("last_send_feedback_time", System.currentTimeMillis())
        clearCurrentBanner()
    }

    override suspend fun setBannerDismissWhenAction() {
        dismissOrResetCounterIfNeeded()
    }

    /** Each dismissal counts; at the config's dismiss condition the show counters start over. */
    private fun dismissOrResetCounterIfNeeded() {
        clearCurrentBanner()
        val dismissed = keyValueDB.getIntValue("struggle_dismiss_count", 0) + 1
        // With the default of 3, the first two dismissals store 1 and 2. The third deletes every
        // show counter and stores 0.
        if (dismissed >= (fixErrorConfig?.dismissCondition ?: 3)) {
            keyValueDB.queryAllKeyStartsWith(COUNT_PREFIX).forEach { keyValueDB.deleteKey(it.key) }
            keyValueDB.saveIntValue("struggle_dismiss_count", 0)
        } else {
            keyValueDB.saveIntValue("struggle_dismiss_count", dismissed)
        }
    }

    /** The feedback rule may fire again once its reset duration (or the forced one) has passed. */
    private fun resetSendFeedbackRuleIfNeeded() {
        val config = feedbackConfig ?: return
        val now = System.currentTimeMillis()
        val sentAt = keyValueDB.getLongOfKey("last_send_feedback_time", 0L)
        val shownAt = keyValueDB.getLongOfKey("last_struggle_showed_time", 0L)
        // Two cases reopen the lock. Sent at 1000 with forceResetDuration 500 and now 1600: 600 >=
        // 500, so the keys go. Never sent: the time since last_struggle_showed_time is checked
        // against resetDuration, and a missing time counts as 0.
        if ((sentAt != 0L && now - sentAt >= config.forceResetDuration) || (sentAt == 0L && now - shownAt >= config.resetDuration)) {
            keyValueDB.deleteKey("last_condition_id")
            keyValueDB.deleteKey("last_send_feedback_time")
        }
    }

    companion object {
        /**
         * The rule id follows each prefix in the key.
         */
        private const val SHOWED_PREFIX = "struggle_showed_banner@"
        private const val COUNT_PREFIX = "struggle_show_count@"
        /**
         * Matches placeholders such as {last_showed_time} in the templates and captures the name
         * inside the braces.
         */
        private val PLACEHOLDER = Regex("\\{(\\w+)\\}")
        private val COLUMN = Regex("\\w+")
    }
}
