/*
 * Declares suspend operations for authentication, activation and device registration, each
 * returning its outcome in a KResult. The AuthenInfo from register or registerAnonymous feeds
 * activateKey, logout and registerDevice. The DeviceAuthenInfo from registerDevice feeds
 * checkNeedLogin.
 */
package ai.zalo.kiki.core.app.authen.service

import ai.zalo.kiki.core.data.type.KResult
import auth.ActivateInfo
import auth.AuthenInfo
import auth.DeviceAuthenInfo
import auth.ZaloLoginProfile

interface AuthenticateService {
    suspend fun activateKey(authenInfo: AuthenInfo, activateKey: String): KResult<*>
    suspend fun register(userId: String): KResult<AuthenInfo>

    suspend fun logout(authenInfo: AuthenInfo): KResult<*>
    suspend fun registerAnonymous(retryCount: Int): KResult<AuthenInfo>
    /**
     * Takes no device id, unlike the matching AuthenticateAPI call, so the implementation has to
     * supply it.
     */
    suspend fun getActivateInfo(): KResult<ActivateInfo>
    suspend fun extendActivate(): KResult<Boolean>
    suspend fun registerDevice(authenInfo: AuthenInfo): KResult<DeviceAuthenInfo>
    suspend fun canRegisterAnonymousUser(loginFailCount:Int): KResult<Boolean>
    suspend fun checkNeedLogin(deviceAuthenInfo: DeviceAuthenInfo): KResult<Boolean>
    suspend fun getZaloProfile(oauthCode: String, loginSession: String, codeVerifier: String, timeout: Long): KResult<ZaloLoginProfile>
}
