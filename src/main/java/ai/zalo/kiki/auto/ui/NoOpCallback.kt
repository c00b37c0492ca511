/*
 * Singleton callback that does nothing when invoked and yields Unit.
 */
package ai.zalo.kiki.auto.ui

internal object NoOpCallback : () -> Any? {
  override fun invoke() { /* no-op */ }
}
