package ai.zalo.kiki.core.app.setting.service

/**
 * Represents a feature identified by its name.
 */
interface FeatureAvailability {
    /**
     * This name identifies the feature when its availability is checked.
     */
    fun featureName(): String
}
