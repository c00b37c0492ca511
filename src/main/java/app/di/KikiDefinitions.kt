/*
 * Four Koin definition functions, each written as a Kotlin object of type (Scope,
 * ParametersHolder) -> T. Three build config and logging classes from scope lookups whose types
 * are inferred from the constructor parameters. The fourth creates an empty AtomicReference for
 * the action log.
 */
package app.di

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogInteractor
import ai.zalo.kiki.core.app.logging.base.service.ActionLogService
import app.config.logic.ConfigInteractor
import app.config.logic.KikiConfigManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.atomic.AtomicReference

object ConfigRepositoryProvider : (Scope, ParametersHolder) -> Any {
    /**
     * The declared return type is Any, so callers get no ConfigInteractor type from this object.
     * Both arguments are resolved from their constructor parameter types.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = ConfigInteractor(scope.get(), scope.get())
}

object KikiLogInteractorDefinition : (Scope, ParametersHolder) -> KikiLogInteractor {
    /**
     * Only the first argument names its type explicitly; the other two are inferred from the
     * constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        KikiLogInteractor(scope.get<ActionLogService>(), scope.get(), scope.get())
}

object KeyValueConfigDefinition : (Scope, ParametersHolder) -> KikiConfigManager {
    override fun invoke(scope: Scope, params: ParametersHolder) = KikiConfigManager(scope.get(), scope.get())
}

/** The action log of the running assistant session; the presenter sets it, the ASR side reads it. */
object AtomicReferenceDefinition : (Scope, ParametersHolder) -> AtomicReference<ActionLogV2?> {
    /**
     * Starts out holding null, so readers must handle the case where no log has been set yet.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = AtomicReference<ActionLogV2?>(null)
}
