/*
 * Contract in which the presenter is told whether guideline text is required and forwards
 * CharSequence text to its view.
 */
package ai.zalo.kiki.core.app.view_contract

import ai.zalo.kiki.core.app.GeneralPresenter

interface UIGuidelineContract {
    interface View {
        fun onShowGuideline(text: CharSequence)
    }

    interface Presenter : GeneralPresenter {
        fun onRequireGuideline(isRequired: Boolean, text: String)
        /**
         * Takes a nullable view.
         */
        fun attachView(view: View?)
    }
}
