/*
 * Looks up permissions by integer system app key, returning a KResult of a nullable ServicePlan
 * list.
 */
package ai.zalo.kiki.core.app.support_plus.service

import ai.zalo.kiki.core.data.type.KResult
import app.model.ServicePlan

interface TorviVikService {
    suspend fun getSupportPermissions(systemAppKey: Int): KResult<List<ServicePlan>?>
}
