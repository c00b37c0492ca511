/*
 * Shows guideline text in the attached view, either the caller's default at once or text fetched
 * by the use case and parsed as HTML inside a coroutine; cancel() only suppresses showing a fetch
 * that is already under way.
 */
package app.guideline

import ai.zalo.kiki.core.app.guideline.logic.UIGuidelineUseCase
import ai.zalo.kiki.core.app.view_contract.UIGuidelineContract
import android.text.Html
import app.effect.ScopedView
import kotlinx.coroutines.launch

class UIGuidelinePresenter(
   val uiGuidelineUseCase: UIGuidelineUseCase
): UIGuidelineContract.Presenter, ScopedView<UIGuidelineContract.View>() {

    var isCancelled = false

    override fun onRequireGuideline(requireGuideline: Boolean, defaultGuide: String) {
        if (requireGuideline.not()) {
            view?.onShowGuideline(defaultGuide)
            return
        }

        launch {
            isCancelled = false
           val spannedContent = uiGuidelineUseCase.getGuidelineText()
            // Set by cancel() while the fetch was suspended; the fetched text is then dropped and
            // never shown.
            if (isCancelled) return@launch
           val content = Html.fromHtml(spannedContent)
           view?.onShowGuideline(content)
        }
    }

    override fun attachView(view: UIGuidelineContract.View?) {
        this.view = view
    }

    override fun cancel() {
        isCancelled = true
    }
}
