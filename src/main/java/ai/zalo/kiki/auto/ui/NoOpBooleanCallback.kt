/*
 * Callback taking one Boolean that ignores it and does nothing.
 */
package ai.zalo.kiki.auto.ui

object NoOpBooleanCallback : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
