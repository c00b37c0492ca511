/*
 * Minimum package version, setting visibility, and suspending get and set for an enable flag.
 */
package ai.zalo.kiki.core.data.media

interface ZingMp3FeatureConfigService {
    val zingMp3UIConfigMinPackageVersion: Int
    val isZingMP3UISettingVisible: Boolean
    suspend fun isEnableZingMP3UI(): Boolean
    suspend fun setEnableZingMP3UI(enable: Boolean): Boolean
}
