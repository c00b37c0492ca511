package app.core.network

import app.di.CoreModule
import app.di2.NetworkModules
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The network slot App starts: the core HTTP stack and REST services ([CoreModule]) together with
 * the parsers that use its OkHttpClient ([NetworkModules]).
 */
object NetworkModule {
    fun getModule(): Module = module {
        includes(CoreModule.coreModule, NetworkModules.networkModule)
    }
}
