/*
 * Each call fetches the AuthPresenter from the default scope of the stored component callbacks,
 * without the qualifier or parameters it was built with.
 */
package ai.zalo.kiki.auto.ui

import android.content.ComponentCallbacks
import app.core.CoreUtils
import app.voice.assistant.core.sdk.platform.auth.AuthPresenter
import di.container.core.qualifier.KoinQualifier

class AuthPresenterResolver(private val callbacks: ComponentCallbacks, qualifier: KoinQualifier?, parameters: (() -> Any?)?): () -> Any? {
  override fun invoke(): Any? = CoreUtils.getDefaultScope(callbacks).get(AuthPresenter::class, null, null)
}
