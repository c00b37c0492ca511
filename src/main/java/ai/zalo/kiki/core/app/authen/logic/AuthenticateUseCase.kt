/*
 * Account and device authentication operations: login, registration, anonymous users, key
 * activation and its extension, logout and Zalo profile lookup. Most of them suspend and wrap
 * their outcome in a KResult. isAnonymousUser, getAuthenInfo, getLastAuthenResult and
 * logoutAnonymousUser are the members that do not suspend.
 */
package ai.zalo.kiki.core.app.authen.logic

import ai.zalo.kiki.core.data.type.KResult
import auth.ActivateInfo
import auth.AuthenInfo
import auth.DeviceAuthenInfo
import auth.ZaloLoginProfile
import json.JsonObject

interface AuthenticateUseCase {

    suspend fun checkNeedLogin(): KResult<Boolean>

    suspend fun registerAnonymousUser(zaloFailCount: Int = 0): KResult<DeviceAuthenInfo?>

    /*
    Kiểm tra có thể đăng ký người dùng ẩn danh hay không
     */
    suspend fun canRegisterAnonymousUser(retryCount: Int = 0): Boolean

    suspend fun reLogin(): KResult<DeviceAuthenInfo?>

    suspend fun activateKey(authenInfo: AuthenInfo, activateKey: String): KResult<DeviceAuthenInfo?>

    /**
     * KResult<out ...> lets an implementation return a KResult of a more specific type.
     */
    suspend fun getActivateInfo(): KResult<out ActivateInfo?>

    suspend fun extendActivate(): KResult<Boolean>

    suspend fun logout(): KResult<out Any>

    suspend fun register(): KResult<DeviceAuthenInfo?>

    suspend fun login(userId: String): KResult<DeviceAuthenInfo?>

    suspend fun registerDevice(): KResult<DeviceAuthenInfo?>

    fun getLastAuthenResult(): JsonObject

    fun logoutAnonymousUser()

    val isAnonymousUser: Boolean

    /**
     * Unlike most members this does not suspend, so it can be called outside a coroutine.
     */
    fun getAuthenInfo(): KResult<DeviceAuthenInfo?>

    suspend fun getZaloProfile(
        oauthCode: String,
        loginSession: String,
        codeVerifier: String
    ): KResult<ZaloLoginProfile?>
}
