/*
 * Exposes one read-only isGoogle flag for implementations to supply.
 */
package ai.zalo.kiki.core.app.config.logic

interface DirtyConfig {
    val isGoogle: Boolean
}
