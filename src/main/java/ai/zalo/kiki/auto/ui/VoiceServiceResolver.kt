/*
 * Each call fetches the VoiceService from the default scope of the stored component callbacks,
 * without the qualifier or parameters given.
 */
package ai.zalo.kiki.auto.ui

import android.content.ComponentCallbacks
import app.core.CoreUtils
import app.voice.service.VoiceService
import di.container.core.qualifier.KoinQualifier

class VoiceServiceResolver(private val callbacks: ComponentCallbacks, qualifier: KoinQualifier?, parameters: (() -> Any?)?): () -> Any? {
  override fun invoke(): Any? = CoreUtils.getDefaultScope(callbacks).get(VoiceService::class, null, null)
}
