package ai.zalo.kiki.auto.ui.custom.chathead

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The floating button's service. It is started with a "command" extra (an ActionResult) or one of
 * the shortcut actions (show_shortcut, hide_shortcut, enable_shortcut, disable_shortcut); its
 * window, springs and presenter join it with the floating-button presenter.
 */
class ChatHeadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null
}
