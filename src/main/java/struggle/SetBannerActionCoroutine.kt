/*
 * Plays the local thanks-for-feedback voice through controller.melveNix, then launches a
 * coroutine. That coroutine runs BannerActionCoroutine to notify the activity that feedback was
 * sent.
 */
package struggle

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController
import ai.zalo.kiki.car.R
import androidx.lifecycle.z_2
import kotlinx.coroutines.launch

class SetBannerActionCoroutine(private val controller: UserStruggleLifecycleController){
    suspend fun run()
    {
        controller.melveNix.value.playLocalVoice(R.raw.offline_thanks_for_sent_feedback, "THANKS_FOR_SEND_STRUGGLE_FEEDBACK")
        controller.run{
            z_2.c(activity)
        }.launch{
            BannerActionCoroutine(controller).run()
        }
    }
}
