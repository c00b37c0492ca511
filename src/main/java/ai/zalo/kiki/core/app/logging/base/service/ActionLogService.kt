/*
 * Declares suspending log-sending operations. Each returns a KResult, so callers tell success from
 * failure by its subtype.
 */
package ai.zalo.kiki.core.app.logging.base.service

import ai.zalo.kiki.core.data.type.KResult
import auth.DeviceAuthenInfo

interface ActionLogService {
    suspend fun sendLog(
        deviceAuthenInfo: DeviceAuthenInfo,
        eventCmd: String,
        code: String,
        logInJson: String
    ): KResult<*>

    /**
     * deviceAuthenInfo is nullable here, which lets the interactor send a log without credentials.
     */
    suspend fun sendLogV2(
        deviceAuthenInfo: DeviceAuthenInfo?,
        log: String
    ): KResult<*>

    /**
     * The header and token are plain strings, and the interactor passes empty ones when
     * authentication fails.
     */
    suspend fun sendLogHeartbeatV2(
        authHeader: String,
        deviceToken: String,
        data: HashMap<String, String>
    ): KResult<*>

    suspend fun sendLogGoogleMapQuery(
        deviceAuthenInfo: DeviceAuthenInfo,
        data: HashMap<String, String>
    ): KResult<*>
}
