/*
 * Koin definitions for the assistant display. One builds a new AssistantDisplayServiceImpl from
 * nothing in the scope. The other resolves the AssistantDisplayService binding and hands it out as
 * a NotificationAccessController, so both roles share that binding's instance.
 */
package app.di

import ai.zalo.kiki.auto.specific.AssistantDisplayServiceImpl
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AssistantDisplayService
import app.auto.NotificationAccessController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AssistantDisplayDefinition : (Scope, ParametersHolder) -> AssistantDisplayServiceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): AssistantDisplayServiceImpl = AssistantDisplayServiceImpl()
}

/**
 * The display service is also the screen's NotificationAccessController: reuses the
 * AssistantDisplayService binding.
 */
object AccessControllerDefinition : (Scope, ParametersHolder) -> NotificationAccessController {
    /**
     * The resolved AssistantDisplayService must implement NotificationAccessController, or the
     * cast throws ClassCastException.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.get<AssistantDisplayService>() as NotificationAccessController
}
