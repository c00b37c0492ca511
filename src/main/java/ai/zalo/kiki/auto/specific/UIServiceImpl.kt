package ai.zalo.kiki.auto.specific

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.UIService
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.view_contract.UIGuidelineContract
import android.os.Handler
import android.os.Looper

/**
 * Runs the ShowUiGuideline directive: its text goes to the main screen's guideline view (the
 * status line under the mic), which registers itself in [guidelineView]. With a timeout the line
 * is cleared after that many milliseconds, unless a later guideline replaced it.
 */
class UIServiceImpl : UIService {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun showGuideline(showUiGuideline: Directive.ShowUiGuideline): ExecuteResult {
        val view = guidelineView ?: return ExecuteResult.FAIL
        val shown = ++shownCount
        mainHandler.post { view.onShowGuideline(showUiGuideline.text) }
        if (showUiGuideline.duration > 0) {
            mainHandler.postDelayed({
                if (shown == shownCount) view.onShowGuideline("")
            }, showUiGuideline.duration.toLong())
        }
        return ExecuteResult.SUCCESS
    }

    companion object {
        /** The screen's guideline view while it is shown; null when no screen shows one. */
        @JvmStatic
        @Volatile
        var guidelineView: UIGuidelineContract.View? = null

        @Volatile
        private var shownCount = 0
    }
}
