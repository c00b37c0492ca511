package ai.zalo.kiki.auto.di

import app.di.KikiKoinModule
import org.koin.core.module.Module

/** The use-case slot App starts: the use cases of [KikiKoinModule]. */
object AppModule {
    fun getModule(): Module = KikiKoinModule.kikiModule
}
