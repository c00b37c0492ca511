/*
 * Takes deep-link intents from a view Context. One variant carries a request code and an
 * ActivityOnResultCallback for the outcome, and the current ActionLogV2 is exposed as well.
 */
package ai.zalo.kiki.core.app.impl.skill_executors

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2

import android.content.Context
import android.content.Intent

interface ActivityDeepLinkActivator {

    val currentActionLogV2: ActionLogV2
    val viewContext: Context

    fun checkDeepLink(intent: Intent)
    fun checkDeepLinkWithResult(
        intent: Intent,
        requestCode: Int,
        callback: ActivityOnResultCallback
    )
}
