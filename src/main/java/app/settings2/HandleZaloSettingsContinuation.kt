/*
 * Passes a fixed error code to the activity's assistant presenter.
 */
package app.settings2

import ai.zalo.kiki.auto.ui.CarMainActivity

suspend fun handleZaloSettingsContinuation(activity: CarMainActivity){
    activity.assistantPresenter.notifyErrorFromOutside(-498)
}
