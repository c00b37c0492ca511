/*
 * Network-quality contract in which the View has two callbacks, for low and for stable network.
 * The Presenter also implements PlayerService's TTS link and player state callbacks. It receives
 * connection and message events, and it exposes two mutable string lists along with calls to clear
 * and cancel.
 */
package ai.zalo.kiki.core.app.view_contract

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService

interface NetworkStatusContract {
    interface View {
        fun onLowNetwork()
        fun onStableNetwork()
    }

    interface Presenter : PlayerService.TTSLinkCallback, PlayerService.PlayerStateCallback {
        fun attachView(view: View)

        fun onReceiveMessage()

        fun onOpenConnection()

        fun onStartOpenConnection()

        fun onSendMessage()

        fun clearShowUnstable()

        fun cancel()

        /**
         * Exposed as MutableList, so any holder of the presenter can add or remove entries.
         */
        val startShowUnstable: MutableList<String>
        val endShowUnstable: MutableList<String>
    }
}
