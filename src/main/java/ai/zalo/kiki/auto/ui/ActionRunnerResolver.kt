/*
 * Each call fetches the ActionRunner from the default scope of the stored component callbacks,
 * passing along the stored qualifier.
 */
package ai.zalo.kiki.auto.ui

import android.content.ComponentCallbacks
import app.core.CoreUtils
import app.voice.session.ActionRunner
import di.container.core.qualifier.KoinQualifier

class ActionRunnerResolver(private val callbacks: ComponentCallbacks, private val qualifier: KoinQualifier?, parameters: (() -> Any?)?): () -> Any? {
  override fun invoke(): Any? = CoreUtils.getDefaultScope(callbacks).get(ActionRunner::class, qualifier, null)
}
