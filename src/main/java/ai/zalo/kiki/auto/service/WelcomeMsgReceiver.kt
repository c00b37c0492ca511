/*
 * Passes local broadcasts on to a listener. register builds an IntentFilter from the given actions
 * and registers the receiver with LocalBroadcastManager, onReceive hands each non-null intent to
 * listener, and unregister removes the receiver. A broadcast that arrives while listener is null
 * is dropped.
 */
package ai.zalo.kiki.auto.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Receives the welcome-message local broadcasts and hands each to [listener].
 */
class WelcomeMsgReceiver : BroadcastReceiver() {

    interface ActionListener {
        fun onAction(intent: Intent)
    }

    var listener: ActionListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        listener?.onAction(intent)
    }

    companion object {
        fun register(receiver: WelcomeMsgReceiver, context: Context, vararg actions: String) {
            val filter = IntentFilter()
            // With no actions the filter matches no action, so the receiver gets nothing.
            actions.forEach { filter.addAction(it) }
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        }

        fun unregister(receiver: WelcomeMsgReceiver, context: Context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        }
    }
}
