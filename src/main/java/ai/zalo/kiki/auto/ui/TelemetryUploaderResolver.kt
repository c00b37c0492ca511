/*
 * Each call fetches the TelemetryUploader from the default scope of the stored component
 * callbacks, forwarding the stored qualifier but not the parameters.
 */
package ai.zalo.kiki.auto.ui

import android.content.ComponentCallbacks
import app.core.CoreUtils
import app.voice.telemetry.TelemetryUploader
import di.container.core.qualifier.KoinQualifier

class TelemetryUploaderResolver(private val callbacks: ComponentCallbacks, private val qualifier: KoinQualifier?, parameters: (() -> Any?)?): () -> Any? {
  override fun invoke(): Any? = CoreUtils.getDefaultScope(callbacks).get(TelemetryUploader::class, qualifier, null)
}
