package app.di

import ai.zalo.kiki.auto.specific.AssistantDisplayServiceImpl
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AssistantDisplayService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AssistantDisplayDefinition : (Scope, ParametersHolder) -> AssistantDisplayServiceImpl {
    /**
     * Reuses the AssistantDisplayService binding; the cast throws if another implementation is
     * bound there.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AssistantDisplayServiceImpl = scope.get<AssistantDisplayService>() as AssistantDisplayServiceImpl
}
