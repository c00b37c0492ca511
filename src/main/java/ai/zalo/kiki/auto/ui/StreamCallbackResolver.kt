/*
 * Each call fetches the StreamCallback from the default scope of the stored component callbacks,
 * without the qualifier or parameters given.
 */
package ai.zalo.kiki.auto.ui

import android.content.ComponentCallbacks
import app.core.CoreUtils
import app.stream.callback.StreamCallback
import di.container.core.qualifier.KoinQualifier

class StreamCallbackResolver(private val callbacks: ComponentCallbacks, qualifier: KoinQualifier?, parameters: (() -> Any?)?): () -> Any? {
  override fun invoke(): Any? = CoreUtils.getDefaultScope(callbacks).get(StreamCallback::class, null, null)
}
