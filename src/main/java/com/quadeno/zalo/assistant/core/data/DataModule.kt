/*
 * Declares the Koin module that wires the network and data layer. A shared Moshi-based Retrofit
 * converter and a logging level feed two kinds of ServiceFactory, which ServiceProviderImpl
 * combines; the API implementations are then built from that provider plus injected keys and
 * properties. Every binding except the converter is a factory, so each lookup builds a fresh
 * object.
 */
package com.quadeno.zalo.assistant.core.data

import app.audio.model.KikiInfoProvider
import app.voice.api.BatchLogSender
import app.voice.api.KeyValueStore
import app.voice.api.LogSender
import app.voice.api.VersionChecker
import app.voice.api.auth.AuthApi
import app.voice.api.auth.TextAnalyzer
import app.voice.api.auth.TtsLinkApi
import app.voice.telemetry.TelemetryUploader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.quadeno.zalo.assistant.core.data.api.impl.AILabTTSRepoImpl
import com.quadeno.zalo.assistant.core.data.api.impl.AuthenticateServiceImpl
import com.quadeno.zalo.assistant.core.data.api.impl.EmptyLogger
import com.quadeno.zalo.assistant.core.data.api.impl.NLPAnalyzerServiceImpl
import com.quadeno.zalo.assistant.core.data.api.impl.VersionCodeCheckRServiceImpl
import com.quadeno.zalo.assistant.core.data.api.services.ServiceProvider
import com.quadeno.zalo.assistant.core.data.api.services.ServiceProviderImpl
import com.quadeno.zalo.assistant.core.data.base.network.KikiNetworkServiceFactory
import com.quadeno.zalo.assistant.core.data.base.network.NormalNetworkServiceFactory
import com.quadeno.zalo.assistant.core.data.base.network.ServiceFactory
import com.quadeno.zalo.assistant.core.data.db.SPRep
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

val dataModule = module {

    // Both network factory definitions below take this level, so HTTP logging stays off for every
    // service built here.
    factory { HttpLoggingInterceptor.Level.NONE }
    factory { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    // A single so that all service factories share one converter instance, even though Moshi
    // itself is a factory and is only fetched once here.
    single<Converter.Factory> {
        val moshi = get<Moshi>()
        return@single MoshiConverterFactory.create(moshi)
    }

    // Qualified so it does not clash with the unqualified ServiceFactory below; callers must ask
    // for kiki_service explicitly.
    factory<ServiceFactory>(qualifier("kiki_service")) {
        val converterFactory = get<Converter.Factory>()
        val logLevel = get<HttpLoggingInterceptor.Level>()
        val kikiAppUrl = getProperty<String>("kiki_app_url")
        val appType = getProperty<String>("kiki_app_type")
        val appSecret = get<String>(qualifier("kiki_app_secret"))
        // The version property must be a decimal integer string, otherwise toInt throws
        // NumberFormatException and resolving this factory fails.
        val version = getProperty<String>("kiki_app_version").toInt()

        return@factory KikiNetworkServiceFactory(
            converterFactory,
            null,
            logLevel = logLevel,
            baseUrl = kikiAppUrl,
            kikiAppType = appType,
            kikiAppSecret = appSecret,
            serverVersionCode = version
        )
    }

    // Generic factory: the base URL is passed as a definition parameter
    factory<ServiceFactory> { params ->
        NormalNetworkServiceFactory(
            get(),
            null,
            logLevel = get(),
            baseUrl = params.get<String>()
        )
    }

    factory<ServiceProvider> {
        // An unqualified lookup selects the generic definition above, so the TTS and logging
        // factories are separate NormalNetworkServiceFactory instances that differ only in base
        // URL.
        val ttsFactory = get<ServiceFactory> { parametersOf(getProperty("kiki_tts_url")) }
        val loggingFactory = get<ServiceFactory> { parametersOf(getProperty("kiki_logging_url")) }

        return@factory ServiceProviderImpl(
            kikiServiceFactory = get<ServiceFactory>(qualifier("kiki_service")),
            ttsServiceFactory = ttsFactory,
            loggingServiceFactory = loggingFactory
        )
    }

    factory<KeyValueStore> {
        // Every KeyValueStore lookup passes the same store name, default_key_value_db.
        SPRep(context = get(), dbName = "default_key_value_db")
    }

    factory<AuthApi> {
        AuthenticateServiceImpl(serviceProvider = get())
    }

    // The binds clause also makes this definition resolvable as LogSender, and each such lookup
    // creates a new NLPAnalyzerServiceImpl.
    factory<TextAnalyzer> {
        NLPAnalyzerServiceImpl(
            serviceProvider = get(),
            kikiInfoDataProvider = get<KikiInfoProvider>(),
            sessionLogger = get<TelemetryUploader>(qualifier("session_logger"))
        )
    } binds arrayOf(LogSender::class)

    factory<TtsLinkApi> {
        // The API and secret keys come from qualified String definitions, while the app source is
        // read as a Koin property.
        AILabTTSRepoImpl(
            serviceProvider = get(),
            apiKey = get<String>(qualifier("kiki_tts_api_key")),
            secretKey = get<String>(qualifier("kiki_tts_secret_key")),
            kikiInfoDataProvider = get<KikiInfoProvider>(),
            appSrc = getProperty("kiki_tts_app_src")
        )
    }

    factory<VersionChecker> {
        VersionCodeCheckRServiceImpl(serviceProvider = get())
    }

    factory<BatchLogSender> { EmptyLogger() }
}
