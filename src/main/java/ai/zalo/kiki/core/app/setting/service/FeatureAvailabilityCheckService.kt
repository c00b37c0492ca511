/*
 * Checks whether a typed FeatureAvailability is available, returning a Boolean.
 */
package ai.zalo.kiki.core.app.setting.service

interface FeatureAvailabilityCheckService {
    fun <T : FeatureAvailability>isFeatureAvailable(featureName: T): Boolean
}
