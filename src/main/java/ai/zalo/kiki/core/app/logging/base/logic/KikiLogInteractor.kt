/*
 * Sends three kinds of log (heartbeat, open-app and free JSON) through the injected services. Each
 * send first asks an authentication use case for device credentials. When the use case returns
 * them, they supply the auth header and device token; otherwise the log is still sent, with empty
 * strings or null in their place. Each method reports whether the service call succeeded.
 */
package ai.zalo.kiki.core.app.logging.base.logic

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.logging.base.service.ActionLogService
import ai.zalo.kiki.core.app.logging.base.service.DailyLogService
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import auth.DeviceAuthenInfo
import authheader.toHeader

class KikiLogInteractor(
    val logService: ActionLogService,
    private val authenticateUseCase: AuthenticateUseCase,
    private val dailyLogService: DailyLogService
) : KikiLogUseCase {

    companion object {
        const val VERSION_VALUE = "v1"
        const val EVENT_ID_KEY = "eventId"
        const val VERSION_KEY = "version"
    }

    /**
     * This uses the authenticateUseCase passed in by the caller, which shadows the constructor
     * property of the same name, so its credentials may come from a different instance than the
     * other two methods use.
     */
    override suspend fun sendHeartBeat(
        authenticateUseCase: AuthenticateUseCase,
        data: HashMap<String, String>
    ): Boolean {
        val result: KResult<*>
        val registerAppResult = authenticateUseCase.getAuthenInfo()
        // An error result does not stop the heartbeat: it is sent with empty header and token
        // strings instead of credentials.
        if (registerAppResult is KErrorResult) {
            result = logService.sendLogHeartbeatV2("", "", data)
        } else {
            // Any result that is not an error is taken to be a KSuccessResult holding
            // DeviceAuthenInfo.
            registerAppResult as KSuccessResult<DeviceAuthenInfo>
            val deviceAuthenInfo = registerAppResult.data
            result = logService.sendLogHeartbeatV2(
                deviceAuthenInfo.authenInfo.toHeader(),
                deviceAuthenInfo.deviceToken,
                data
            )
        }
        // Returns true only when the service answers with a KSuccessResult; the payload of that
        // result is ignored.
        return result is KSuccessResult<*>
    }

    override suspend fun sendLogOpenApp(data: HashMap<String, String>): Boolean {
        val registerAppResult = authenticateUseCase.getAuthenInfo()
        // Unlike sendHeartBeat, this tests for success rather than for error, so any result that
        // is not a success falls back to empty credentials.
        if (registerAppResult !is KSuccessResult) {
            return dailyLogService.logOpenApp("", "", data)
        }
        val deviceAuthenInfo = registerAppResult.data as DeviceAuthenInfo
        return dailyLogService.logOpenApp(
            deviceAuthenInfo.authenInfo.toHeader(),
            deviceAuthenInfo.deviceToken, data
        )
    }

    override suspend fun sendLogV2(
        jsonData: String
    ): Boolean {
        val result: KResult<*>
        val registerAppResult = authenticateUseCase.getAuthenInfo()
        // Without a success result, null is passed in place of DeviceAuthenInfo.
        if (registerAppResult !is KSuccessResult<*>) {
            result = logService.sendLogV2(null, jsonData)
        } else {
            val data = registerAppResult.data as DeviceAuthenInfo
            result = logService.sendLogV2(data, jsonData)
        }
        return result is KSuccessResult<*>
    }
}
