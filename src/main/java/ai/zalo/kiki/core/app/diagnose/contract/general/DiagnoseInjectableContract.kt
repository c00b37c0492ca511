/*
 * Accepts no-argument callbacks to hold for the start and end events.
 */
package ai.zalo.kiki.core.app.diagnose.contract.general

interface DiagnoseInjectableContract {

    fun injectOnEnd(onEnd: () -> Unit)

    fun injectOnStart(injectOnStart: () -> Unit)
}
