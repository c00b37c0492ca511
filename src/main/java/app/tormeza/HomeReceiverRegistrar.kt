/*
 * Turns each ACTION_CLOSE_SYSTEM_DIALOGS broadcast into a Unit sent on a channelFlow producer.
 * homePressed registers a HomeReceiver, then suspends in awaitClose until the collector stops, and
 * then unregisters it. If registration throws, the receiver is null, and the unregister failure is
 * swallowed.
 */
package app.tormeza

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

/**
 * 監聽 ACTION_CLOSE_SYSTEM_DIALOGS 廣播,每次收到時送出一個 Unit,關閉時取消註冊
 */
internal class HomeReceiverRegistrar(private val context: Context) {
  /**
   * Suspends until the producer channel closes, so it must be the last call in a channelFlow
   * block.
   */
  suspend fun homePressed(producer: ProducerScope<Unit>) {
    val receiver: HomeReceiver? =
      runCatching {
        HomeReceiver(producer)
          .also { r -> IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).also { f -> context.registerReceiver(r, f) } }
      }
        .getOrNull()
    ReceiverUnregisterer(context, receiver).also { unregisterer ->
      producer.awaitClose(unregisterer::invoke)
    }
  }

  private class ReceiverUnregisterer(
    private val context: Context,
    private val receiver: HomeReceiver?,
  ) {
    operator fun invoke() {
      try {
        context.unregisterReceiver(receiver)
      } catch (ignored: Throwable) {
        // 註冊失敗或已取消註冊時忽略
      }
    }
  }

  private class HomeReceiver(private val producer: ProducerScope<Unit>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // send may suspend, so it runs in a coroutine launched on the producer scope rather than
      // directly in onReceive.
      producer.launch {
        HomeIntentDispatcher.dispatch(producer)
      }
    }

    private object HomeIntentDispatcher {
      suspend fun dispatch(producer: ProducerScope<Unit>) {
        producer.send(Unit)
      }
    }
  }
}
