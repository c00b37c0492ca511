/*
 * Covers device activation status, distributor lookup and the system app key. Reads suspend and
 * may return null. The sync methods do not suspend and return nothing.
 */
package ai.zalo.kiki.core.app.support_plus.logic

import app.model.DeviceStatus
import app.model.MapProvider

interface TorviVikUseCase {
    suspend fun checkActivateStatus(deviceName: String?): DeviceStatus?

    suspend fun getDistributor(preloadDistributor: String?): MapProvider?

    fun getSystemAppKey(): String?

    fun syncSystemAppKey()

    fun syncActivateStatus(packageName: String?)
}
