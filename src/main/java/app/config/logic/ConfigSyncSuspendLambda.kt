/*
 * Suspending callable that hands each invocation to the interactor's ensureCached step.
 */
package app.config.logic

internal class ConfigSyncSuspendLambda(private val interactor: ConfigInteractor) {

    suspend operator fun invoke() {
        interactor.ensureCached()
    }
}
