/*
 * Each call fetches the ViewState from the default scope of the stored component callbacks,
 * without the qualifier or parameters given.
 */
package ai.zalo.kiki.auto.ui

import android.content.ComponentCallbacks
import app.core.CoreUtils
import di.container.core.qualifier.KoinQualifier

class ViewStateResolver(private val callbacks: ComponentCallbacks, qualifier: KoinQualifier?, parameters: (() -> Any?)?): () -> Any? {
  override fun invoke(): Any? = CoreUtils.getDefaultScope(callbacks).get(ViewState::class, null, null)
}
