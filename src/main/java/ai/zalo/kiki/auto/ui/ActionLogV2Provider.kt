/*
 * Supplies an ActionLogV2 on each invoke by resolving it from Koin through the given
 * ComponentCallbacks, so the lookup waits until it is called.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class ActionLogV2Provider(val context: ComponentCallbacks) : () -> ActionLogV2 {
    override fun invoke(): ActionLogV2 {
        return context.getKoin().get()
    }
}
