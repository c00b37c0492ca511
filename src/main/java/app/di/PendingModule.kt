package app.di

import ai.zalo.kiki.auto.log.autolog.AutoLogManagerImpl
import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.auto.specific.lifecycle_aware.ShortcutViewModel
import app.autolog.FragmentEventListener
import app.update.AppUpdateCallback
import app.bradeto.BradeToDirectiveInteractor
import app.bradeto.PreloadDirectiveDecorator
import app.openapp.OpenAppHandler
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import v.CheckTrafficViolationServiceImpl
import violation.CheckViolationService

/**
 * App-module bindings written in Kotlin: the directive executor, OpenAppHandler and
 * CheckViolationService (app/openapp/MapHandler.kt, app/bradeto, the traffic-violation service), the
 * screens' auto log (app/autolog callbacks) and AppUpdateCallback. AppModuleDefinition includes [module].
 */
object PendingModule {
    val module: Module = module {
        factory<DirectiveUseCase> { DirectiveUseCaseDefinition(this, it) }
        factory { AssistantCancelObjectFactory.INSTANCE.invoke(this, it) as OpenAppHandler }
        single<CheckViolationService> { ViolationCheckerDefinition(this, it) }
        single<FragmentEventListener>(named("AutoLogManager")) { AutoLogManagerDefinition(this, it) }
        single { UpdateCheckerDefinition.INSTANCE.invoke(this, it) as AppUpdateCallback }
        factory { ShortcutViewModel(get()) }
    }
}

/** The auto log of the screens, writing to the action log. */
object AutoLogManagerDefinition : (Scope, ParametersHolder) -> AutoLogManagerImpl {
    override fun invoke(scope: Scope, params: ParametersHolder) = AutoLogManagerImpl(scope.get<ActionLogV2>())
}

/**
 * The directive executor; the handlers that preload from a directive batch (open app, traffic
 * violations) see each batch first.
 */
object DirectiveUseCaseDefinition : (Scope, ParametersHolder) -> PreloadDirectiveDecorator {
    override fun invoke(scope: Scope, params: ParametersHolder): PreloadDirectiveDecorator {
        val openAppHandler: OpenAppHandler = scope.get()
        val violationChecker: CheckViolationService = scope.get()
        val executor = BradeToDirectiveInteractor(
            openAppHandler, scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            violationChecker, scope.get(), scope.get(), scope.get(), scope.get()
        )
        return PreloadDirectiveDecorator(executor, arrayOf(openAppHandler, violationChecker))
    }
}

/** Traffic-violation lookups. */
object ViolationCheckerDefinition : (Scope, ParametersHolder) -> CheckTrafficViolationServiceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CheckTrafficViolationServiceImpl(scope.get(), scope.get(), scope.get())
}
