package ai.zalo.kiki.core.app.post_request

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO
import app.condition.BannerState
import kotlinx.coroutines.flow.Flow

interface IUserStruggleInteractor {
    val struggle: Flow<BannerState>
    /**
     * This is a snapshot read, while struggle emits changes over time.
     */
    val isShowStruggle: Boolean

    var controller: Controller?
    /**
     * Notify function call when session begin.
     */
    fun loadBannerWhenSessionStart()

    /**
     * End struggle session.
     */
    fun endSession()

    /**
     * Load struggle config.
     */
    fun loadStruggleConfig()

    /**
     * Clear all cached data.
     */
    fun clearAllCache()

    /**
     * Delete cache.
     */
    fun deleteCache()

    /**
     * Send the feedback
     * @param actionLog current action log v2
     * @param dialog banner struggle dialog
     */
    fun sendFeedback(actionLog: ActionLogV2, dialog: StruggleDialog)

    /**
     * Verify action log.
     * @param log StruggleSessionsDTO
     */
    suspend fun verifyActionLog(log: StruggleSessionsDTO)

    /**
     * Ignore showing this struggle dialog.
     */
    fun ignoreShowBanner(dialog: StruggleDialog)

    /**
     * Ignore showing banner next time.
     */
    fun ignoreAutoShowBannerNextTime(dialog: StruggleDialog)

    /**
     * Save show banner key, banner ID for banner repeat message.
     * @param key banner key repeat message.
     * @param bannerId Banner ID.
     * @param time banner expired time.
     */
    fun saveShowedBanner(key: String, bannerId: String, time: Long)

    /**
     * Await the struggle job.
     */
    suspend fun awaitStruggleJob()
    fun clearCurrentBanner()
    suspend fun setBannerSendFeedback()
    suspend fun setBannerDismissWhenAction()

    /**
     * Chooses how the same StruggleDialog is presented, and is passed to both show and dismiss
     * calls.
     */
    enum class Type {
        BANNER,
        DIALOG
    }
    /**
     * Receives show and dismiss requests once it is registered through setController.
     */
    interface Controller {
        /**
         * The type and key given here are what a later dismissDialog call passes to close the same
         * dialog.
         */
        fun showStruggleDialog(dialog: StruggleDialog, type: Type, key: String)
        fun dismissDialog(type: Type, key: String)
        fun dismissBannerNextTime(dialog: StruggleDialog)

        /**
         * See current struggle dialog is displaying.
         */
        fun isStruggleShowing(): Boolean
    }
}
