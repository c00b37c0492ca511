/*
 * Sends each service request to one of three injected ServiceFactory instances, chosen by
 * FactoryType.
 */
package ai.zalo.kiki.core.data.network.provider

import ai.zalo.kiki.core.data.network.factory.ServiceFactory

class ServiceProviderImpl(
    private val kikiServiceFactory: ServiceFactory,
    private val ttsServiceFactory: ServiceFactory,
    private val loggingServiceFactory: ServiceFactory
) : ServiceProvider {
    override fun <T> getService(cls: Class<T>, factoryType: FactoryType): T {
        // LOGGING falls into the else branch, so any type other than KIKI and TTS uses the logging
        // factory.
        return when (factoryType) {
            FactoryType.KIKI -> kikiServiceFactory.create(cls)
            FactoryType.TTS -> ttsServiceFactory.create(cls)
            else -> loggingServiceFactory.create(cls)
        }
    }
}
