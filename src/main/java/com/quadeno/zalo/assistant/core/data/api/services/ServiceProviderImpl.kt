/*
 * Builds each service from one of three ServiceFactory instances. Authentication, NLP and version
 * checks share kikiServiceFactory, while logging and TTS each have their own factory. Every
 * property has a custom getter, so each read calls create on the factory again instead of
 * returning a stored field.
 */
package com.quadeno.zalo.assistant.core.data.api.services

import com.quadeno.zalo.assistant.core.data.base.network.ServiceFactory

class ServiceProviderImpl(
        private val kikiServiceFactory: ServiceFactory,
        private val ttsServiceFactory: ServiceFactory,
        private val loggingServiceFactory: ServiceFactory
) : ServiceProvider {
    override val authenticateService: AuthenticateService
        get() = kikiServiceFactory.create(AuthenticateService::class.java)
    override val logService: SendLogService
        get() = loggingServiceFactory.create(SendLogService::class.java)
    override val tTSService: AILabTTSService
        get() = ttsServiceFactory.create(AILabTTSService::class.java)
    override val nLPService: NLPService
        get() = kikiServiceFactory.create(NLPService::class.java)
    override val versionService: VersionCodeCheckRService
        get() = kikiServiceFactory.create(VersionCodeCheckRService::class.java)

}
