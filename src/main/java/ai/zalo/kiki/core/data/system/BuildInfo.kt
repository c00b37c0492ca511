/*
 * Exposes fixed build flags: production always reads true and debug always reads false.
 */
package ai.zalo.kiki.core.data.system

val isProductionBuild: Boolean
    get() = true

val isDebugBuild: Boolean
    get() = false
