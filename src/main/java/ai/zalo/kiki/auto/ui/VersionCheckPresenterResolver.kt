/*
 * Each call fetches the VersionCheckPresenter from the default scope of the stored component
 * callbacks, without the qualifier or parameters it was built with.
 */
package ai.zalo.kiki.auto.ui

import android.content.ComponentCallbacks
import app.core.CoreUtils
import app.voice.assistant.core.sdk.domain.version.VersionCheckPresenter
import di.container.core.qualifier.KoinQualifier

class VersionCheckPresenterResolver(private val callbacks: ComponentCallbacks, qualifier: KoinQualifier?, parameters: (() -> Any?)?): () -> Any? {
  override fun invoke(): Any? = CoreUtils.getDefaultScope(callbacks).get(VersionCheckPresenter::class, null, null)
}
