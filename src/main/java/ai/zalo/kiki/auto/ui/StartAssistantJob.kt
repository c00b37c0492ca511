/*
 * Reports error -498 to the presenter, then lets the activity finish if needed.
 */
package ai.zalo.kiki.auto.ui

class StartAssistantJob(private val activity: CarMainActivity) {
    suspend fun execute() {
        activity.presenter.notifyErrorFromOutside(-498)
        activity.finishIfNeeded()
    }
}
