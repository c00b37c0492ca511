/*
 * Gives a service instance of the given class, built by the factory that factoryType selects.
 */
package ai.zalo.kiki.core.data.network.provider

interface ServiceProvider {
    fun <T> getService(cls: Class<T>, factoryType: FactoryType): T
}
