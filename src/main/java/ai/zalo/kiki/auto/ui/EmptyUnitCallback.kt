/*
 * Shared no-argument callback that does nothing when invoked.
 */
package ai.zalo.kiki.auto.ui

object EmptyUnitCallback : Function0<Unit> {
    override fun invoke() { }
}
