/*
 * Tells the controller's activity that struggle feedback was sent.
 */
package struggle

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController

class BannerActionCoroutine(private val controller: UserStruggleLifecycleController) {
    fun run()
    {
        controller.activity.onStruggleFeedbackSent()
    }
}
