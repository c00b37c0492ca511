/*
 * Plays the duplicate-login voice text from a string resource, passing a raw audio resource and a
 * "Duplicate login" label alongside it.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController
import ai.zalo.kiki.car.R

suspend fun notifyDuplicateLogin(
    controller: AuthenticateController
) {
    controller.voiceService.playVoiceWithOfflineBackup(
        controller.activity.getString(R.string.notify_duplicate_voice), R.raw.offline_duplicate_login, "Duplicate login"
    )
}
