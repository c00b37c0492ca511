/*
 * Selects which of the three service factories builds a requested service.
 */
package ai.zalo.kiki.core.data.network.provider

enum class FactoryType {
    KIKI,
    TTS,
    LOGGING
}
