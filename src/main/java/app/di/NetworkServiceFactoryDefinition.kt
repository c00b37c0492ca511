/*
 * Koin definition that builds a NormalNetworkServiceFactory from three scope dependencies and two
 * call parameters: a String used as keyBaseUrl and an optional timeout, which is logged before
 * construction.
 */
package app.di

import ai.zalo.kiki.core.data.network.factory.DEFAULT_NETWORK_QUERY_TIMEOUT
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkServiceFactoryDefinition : (Scope, ParametersHolder) -> NormalNetworkServiceFactory{
    override fun invoke(scope: Scope, params: ParametersHolder): NormalNetworkServiceFactory {
        // The second parameter is read through its text. A value of 5000 or "5000" gives 5000 ms.
        // A missing value becomes "null", which fails to parse like any non-numeric text, so
        // DEFAULT_NETWORK_QUERY_TIMEOUT applies.
        val timeout = params.values.getOrNull(1).toString().toLongOrNull() ?: DEFAULT_NETWORK_QUERY_TIMEOUT
        handleLogging("service_factory: ${params.get<Any>()}, timeout:${timeout}ms")
        return NormalNetworkServiceFactory(
            scope.get(), null, scope.get(),
            scope.get(),
            keyBaseUrl = params.get<String>(),
            timeout = timeout
        )
    }
}
