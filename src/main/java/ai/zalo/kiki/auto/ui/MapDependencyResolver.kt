/*
 * Each call fetches a Map from the default scope of the stored component callbacks, using the
 * stored qualifier.
 */
package ai.zalo.kiki.auto.ui

import android.content.ComponentCallbacks
import app.core.CoreUtils
import di.container.core.qualifier.KoinQualifier

class MapDependencyResolver(private val callbacks: ComponentCallbacks, private val qualifier: KoinQualifier?, parameters: (() -> Any?)?): () -> Any? {
  override fun invoke(): Any? = CoreUtils.getDefaultScope(callbacks).get(Map::class, qualifier, null)
}
