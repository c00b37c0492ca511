/*
 * Coordinates device authentication: it calls AuthenticateService for login, registration, device
 * registration, activation and profile requests, and keeps the resulting state in a key-value
 * store. A successful device registration is encoded with GeoDistance, saved under authKey and
 * mirrored in currentAuthen. getAuthenInfo decodes that stored string, so most operations read it
 * first and stop early when it is missing. Activate info is cached as a pipe-separated string so
 * getActivateInfo can still answer when the service fails. getZaloProfile retries the profile
 * request along a delay sequence from remote config, recording errors and ping results in
 * companion fields that getLastAuthenResult reports.
 */
package app.authen.impl

import ai.zalo.kiki.core.app.authen.data.ActivateType
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.authen.service.AuthenticateService
import ai.zalo.kiki.core.app.authen.service.IDProviderService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.db.KeyValueProvider
import ai.zalo.kiki.core.data.network.ping.PingServer
import ai.zalo.kiki.core.data.system.SDCardIDGetter
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError
import ai.zalo.kiki.core.data.type.toJsonError
import app.effect.UserNotLoginException
import authheader.AuthenInfoCodec as GeoDistance
import auth.ActivateInfo
import auth.AuthenErrorLimitDevice
import auth.AuthenInfo
import auth.DeviceAuthenInfo
import auth.ZaloLoginProfile
import authen.error.DeviceLimitError
import authen.error.NeedActivateError
import authen.error.NeedLoginError
import json.JsonArray
import json.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import remoteconfig.RemoteConfigProvider

/**
 * Implements both the authentication use case and the ID provider, so getUserId and getSdCardId
 * are served from the same stored authen state.
 */
class AuthenticateInteractorImpl(
    private val authenticateService: AuthenticateService,
    private val authenticateDBService: KeyValueDBService,
    keyValueProvider: RemoteConfigProvider,
) : AuthenticateUseCase, IDProviderService {

    /**
     * The remote config provider is held only through its KeyValueProvider type and is read only
     * in getZaloProfile, for the retry sequence and its version.
     */
    private val keyValueProvider: KeyValueProvider = keyValueProvider

    companion object {
        const val authKey = "authenticated_key"
        const val userIdKey = "user_id_key"
        const val anonymousUserKey = "anonymous_user_key"
        const val activateInfoKey = "activate_info_key"

        /**
         * Diagnostics of the latest getZaloProfile run; as companion fields they are shared by
         * every instance and overwritten by each call.
         */
        var startRequestTime = 0L
        var endRequestTime = 0L
        var retryInd = 0
        var errorCode = JsonArray()
        var errorMess = JsonArray()
        var freqUseVer = ""
        var freqUseSeq = JsonArray()
        var googleDnsPing = JsonArray()
        var defaultPing = JsonArray()
        var vnexpressPing = JsonArray()
    }

    /**
     * In-memory copy of the device authen, set on successful device registration, on login reuse
     * and lazily by getUserId; logout does not clear it.
     */
    var currentAuthen: DeviceAuthenInfo? = null

    /**
     * Requires stored authen info; the stored keys are removed only after the service confirms the
     * logout, so a failed logout leaves the local session intact.
     */
    override suspend fun logout(): KResult<out Any> {
        val saveUserInfo = getAuthenInfo()
        if (saveUserInfo !is KSuccessResult) return saveUserInfo
        val result = authenticateService.logout(saveUserInfo.data.authenInfo)
        if (result is KSuccessResult) {
            authenticateDBService.deleteKey(authKey)
            authenticateDBService.deleteKey(userIdKey)
            authenticateDBService.deleteKey(activateInfoKey)
            return KSuccessResult("")
        }
        return result.toError()
    }

    /**
     * Local-only counterpart of logout: there is no service call, and anonymousUserKey is left as
     * it is.
     */
    override fun logoutAnonymousUser() {
        authenticateDBService.deleteKey(authKey)
        authenticateDBService.deleteKey(userIdKey)
        authenticateDBService.deleteKey(activateInfoKey)
    }

    /**
     * Any service failure is reported as false rather than as an error.
     */
    override suspend fun canRegisterAnonymousUser(type: Int): Boolean {
        val result = authenticateService.canRegisterAnonymousUser(type)
        return if (result is KSuccessResult) result.data else false
    }

    override suspend fun login(userId: String): KResult<DeviceAuthenInfo> {
        // Marks the user as not anonymous before anything else, even when registration later
        // fails.
        authenticateDBService.saveBoolValue(anonymousUserKey, false)
        if (authenticateDBService.existValueOfKey(authKey)) {
            val savedAuth = authenticateDBService.getStrOfKey(authKey, "")
            if (savedAuth.isNotEmpty()) {
                val decoded = GeoDistance.decode(savedAuth)
                // A stored session is reused without any service call only when it belongs to the
                // same user; for another user this falls through to a fresh registration, which
                // overwrites authKey on success.
                if (decoded.authenInfo.userId == userId) {
                    currentAuthen = decoded
                    return KSuccessResult(decoded)
                }
            }
        }
        // The user id is saved before registering so reLogin can retry with it even if no authen
        // info ends up stored.
        authenticateDBService.saveStrValue(userIdKey, userId)
        return authenticateService.register(userId).let { handleAuthResult(it) }
    }

    override suspend fun registerAnonymousUser(type: Int): KResult<DeviceAuthenInfo> {
        val result = authenticateService.registerAnonymous(type)
            .let { handleAuthResult(it) }
        if (result is KSuccessResult) {
            authenticateDBService.saveBoolValue(anonymousUserKey, true)
        }
        return result
    }

    /**
     * Shared tail of login and registerAnonymousUser: errors pass through unchanged, a
     * device-limit answer becomes DeviceLimitError carrying its limit, and otherwise the device is
     * registered and stored.
     */
    suspend fun handleAuthResult(authResult: KResult<AuthenInfo>): KResult<DeviceAuthenInfo> {
        if (authResult !is KSuccessResult) return authResult as KErrorResult
        if (authResult.data is AuthenErrorLimitDevice)
            return DeviceLimitError((authResult.data as AuthenErrorLimitDevice).limit)
        var result = authenticateService.registerDevice(authResult.data)
        if (result is KSuccessResult) {
            // Saved only on success, so a failed device registration keeps whatever authKey held
            // before.
            authenticateDBService.saveStrValue(authKey, GeoDistance.encode(result.data))
            currentAuthen = result.data
        }
        // An authen info that is not persisted still has to be activated
        if (!authResult.data.persisted) {
            // This replaces even a successful device result, although by then the device authen
            // has already been stored and set as current.
            result = NeedActivateError(authResult.data)
        }
        return result
    }

    /**
     * Forces a fresh registration by dropping authKey first, which bypasses the reuse shortcut in
     * login. With no stored authen it falls back to the saved user id, and if that is empty too
     * the original missing-info error is returned.
     */
    override suspend fun reLogin(): KResult<DeviceAuthenInfo> {
        val saveUserInfo = getAuthenInfo()
        // Read before deleting so the old value can be written back if login fails.
        val savedAuth = authenticateDBService.getStrOfKey(authKey, "")
        authenticateDBService.deleteKey(authKey)
        if (saveUserInfo !is KSuccessResult) {
            val userId = authenticateDBService.getStrOfKey(userIdKey, "")
            return if (userId.isNotEmpty()) login(userId)
            else saveUserInfo.toError()
        }
        val userId = saveUserInfo.data.authenInfo.userId
        val result = login(userId)
        // Restore the previous authen info when logging in again fails
        if (result is KErrorResult) {
            authenticateDBService.saveStrValue(authKey, savedAuth)
        }
        return result
    }

    /**
     * Without stored authen this returns NeedLoginError and skips the service; when the service
     * answers true, the stored authen is dropped so later getAuthenInfo calls fail until the user
     * logs in again.
     */
    override suspend fun checkNeedLogin(): KResult<Boolean> {
        val saveUserInfo = getAuthenInfo()
        if (saveUserInfo is KErrorResult) return NeedLoginError()
        val value = authenticateService.checkNeedLogin((saveUserInfo as KSuccessResult<DeviceAuthenInfo>).data)
        if (value is KSuccessResult && value.data) {
            authenticateDBService.deleteKey(authKey)
        }
        return value
    }

    /**
     * Re-registers the stored user; unlike handleAuthResult it does not check the persisted flag,
     * so it never returns NeedActivateError.
     */
    override suspend fun register(): KResult<DeviceAuthenInfo> {
        val authData = getAuthenInfo()
        if (authData is KErrorResult) return authData
        val userId = (authData as KSuccessResult<DeviceAuthenInfo>).data.authenInfo.userId
        val registerResult = authenticateService.register(userId)
        if (registerResult !is KSuccessResult) return registerResult as KErrorResult
        if (registerResult.data is AuthenErrorLimitDevice)
            return DeviceLimitError((registerResult.data as AuthenErrorLimitDevice).limit)
        val result = authenticateService.registerDevice(registerResult.data)
        if (result is KSuccessResult) {
            authenticateDBService.saveStrValue(authKey, GeoDistance.encode(result.data))
            currentAuthen = result.data
        }
        return result
    }

    /**
     * Registers the device again using the authen part of the stored info and replaces the stored
     * copy on success.
     */
    override suspend fun registerDevice(): KResult<DeviceAuthenInfo> {
        val authData = getAuthenInfo()
        if (authData is KErrorResult) return authData
        val result = authenticateService.registerDevice((authData as KSuccessResult<DeviceAuthenInfo>).data.authenInfo)
        if (result is KSuccessResult) {
            authenticateDBService.saveStrValue(authKey, GeoDistance.encode(result.data))
            currentAuthen = result.data
        }
        return result
    }

    /**
     * Requires stored authen info even though the service call itself takes no argument.
     */
    override suspend fun getActivateInfo(): KResult<ActivateInfo> {
        val saveUserInfo = getAuthenInfo()
        if (saveUserInfo is KErrorResult) return saveUserInfo

        var result = authenticateService.getActivateInfo()
        if (result is KSuccessResult) {
            // Cached as needActivate|activateType|retryCount, for example true|X|3 where X is the
            // enum constant name; the fallback below relies on this order.
            authenticateDBService.saveStrValue(activateInfoKey,
                "${result.data.needActivate}|${result.data.activateType}|${result.data.retryCount}")
        } else {
            // Fall back to the last activate info that was stored
            val data = if (authenticateDBService.existValueOfKey(activateInfoKey)) {
                // The three parts are read by position: toBoolean for the first,
                // ActivateType.valueOf by name for the second and toInt for the third.
                val activateInfo = authenticateDBService.getStrOfKey(activateInfoKey, "").split('|')
                ActivateInfo(activateInfo[0].toBoolean(),
                    ActivateType.valueOf(activateInfo[1]),
                    activateInfo[2].toInt())
            } else {
                null
            }
            // The service error is dropped in both branches: a cached value becomes a success,
            // otherwise a new error with an empty message is returned.
            result = if (data != null) KSuccessResult(data) else KErrorResult(Exception(""))
        }
        return result
    }

    /**
     * Once the key is accepted, the device is registered with the authen passed in, not the stored
     * one.
     */
    override suspend fun activateKey(authen: AuthenInfo, key: String): KResult<DeviceAuthenInfo> {
        val activateResult = authenticateService.activateKey(authen, key)
        if (activateResult !is KSuccessResult) return activateResult as KErrorResult
        // Clearing the cached activate info here means a later getActivateInfo failure finds no
        // earlier needActivate value to fall back on.
        authenticateDBService.deleteKey(activateInfoKey)
        val result = authenticateService.registerDevice(
            authen
        )
        if (result is KSuccessResult) {
            authenticateDBService.saveStrValue(authKey, GeoDistance.encode(result.data))
            currentAuthen = result.data
        }
        return result
    }

    /**
     * On success the cached activate info is cleared, as in activateKey.
     */
    override suspend fun extendActivate(): KResult<Boolean> {
        val result = authenticateService.extendActivate()
        if (result is KSuccessResult) {
            authenticateDBService.deleteKey(activateInfoKey)
        }
        return result
    }

    /**
     * Both a missing key and an empty stored string count as no authen info and are reported with
     * the code 120.
     */
    override fun getAuthenInfo(): KResult<DeviceAuthenInfo> {
        if (authenticateDBService.existValueOfKey(authKey)) {
            val value = authenticateDBService.getStrOfKey(authKey, "")
            if (value.isNotEmpty()) {
                return KSuccessResult(GeoDistance.decode(value))
            }
        }
        return KErrorResult(Exception("No authen info exists"), 120)
    }

    /**
     * Defaults to false when the flag was never written; it is set true only by a successful
     * registerAnonymousUser and false by each login call.
     */
    override val isAnonymousUser: Boolean get() = authenticateDBService.getBoolOfKey(anonymousUserKey, false)

    @Throws(UserNotLoginException::class)
    override fun getUserId(): String = currentAuthen?.authenInfo?.userId ?: run {
        val authenResult = getAuthenInfo()
        if (authenResult is KErrorResult) throw UserNotLoginException()
        val authen = (authenResult as KSuccessResult<DeviceAuthenInfo>).data
        currentAuthen = authen
        try {
            authen!!.authenInfo.userId
        } catch (e: Exception) {
            throw UserNotLoginException()
        }
    }

    /**
     * Returns the literal text null when no SD card id is available, so callers always get a
     * non-null string.
     */
    override fun getSdCardId(): String {
        return SDCardIDGetter.getSDCardID() ?: "null"
    }

    override suspend fun getZaloProfile(accessToken: String, secret: String, uid: String): KResult<ZaloLoginProfile> {
        // Each call first resets the shared diagnostics so getLastAuthenResult describes only this
        // run.
        errorCode = JsonArray()
        errorMess = JsonArray()
        freqUseSeq = JsonArray()
        googleDnsPing = JsonArray()
        defaultPing = JsonArray()
        vnexpressPing = JsonArray()
        // Without a remote sequence the profile is asked for once, with a 10 s timeout.
        val freqUse = keyValueProvider.getStrOfKey("retry_login_sequence", "10000")
            .split('|').map {
                // The remote value is a pipe-separated list of numbers, each parsed with toLong; a
                // non-numeric entry throws out of this method here, before the try below.
                it.toLong()
            }
        val ver = keyValueProvider.getStrOfKey("retry_login_version", "1.0")
        try {
            freqUseSeq = JsonArray().apply {
                if (freqUse.isNotEmpty()) {
                    freqUse.forEach {
                        put(it)
                    }
                }
            }
        } catch (e: Exception) {
            freqUseSeq = JsonArray()
        }
        freqUseVer = ver
        var result: KResult<ZaloLoginProfile> = KErrorResult(Exception("Not yet get profile"), 181)
        // The start time is taken once, so both the retry window below and the end time are
        // measured from here.
        startRequestTime = System.currentTimeMillis()
        // Example with the sequence 2000|5000|10000: the first pass uses 2000 and, on failure,
        // keeps calling with 2000 until 10000 ms have passed since the start; then 5000 and 10000
        // are each tried once.
        freqUse.forEachIndexed { index, delay ->
            retryInd = index
            // Each pass starts a ping probe of three hosts that is not awaited; its results are
            // appended to the ping arrays whenever it finishes, with the text null for a failed
            // probe.
            GlobalScope.launch {
                try {
                    googleDnsPing.put(PingServer.getPingResult("8.8.8.8"))
                } catch (e: Exception) {
                    googleDnsPing.put("null")
                }
                try {
                    defaultPing.put(PingServer.getPingResult(""))
                } catch (e: Exception) {
                    defaultPing.put("null")
                }
                try {
                    vnexpressPing.put(PingServer.getPingResult("vnexpress.net"))
                } catch (e: Exception) {
                    vnexpressPing.put("null")
                }

            }

            // The delay value is passed to the service with every attempt; the first success stops
            // all retries and records the end time.
            result = authenticateService.getZaloProfile(accessToken, secret, uid, delay)
            if (result is KSuccessResult) {
                endRequestTime = System.currentTimeMillis()
                return result
            }
            // Only failures of these single attempts are logged to errorCode and errorMess;
            // failures inside the retry loop below are not recorded.
            val error = result.toJsonError()
            errorCode.put(error.errorCode.toString())
            errorMess.put(error.jsonError)
            // With the first delay, keep retrying until the last delay has passed since the start
            if (delay == freqUse.first() && System.currentTimeMillis() - startRequestTime < freqUse.last()) {
                // The do-while makes at least one more call even if the window closes right after
                // the check. With a one-entry sequence such as the default 10000, first equals
                // last, so this loop repeats the request until 10000 ms have elapsed.
                do {
                    result = authenticateService.getZaloProfile(accessToken, secret, uid, delay)
                    if (result is KSuccessResult) {
                        endRequestTime = System.currentTimeMillis()
                        return result
                    }
                } while (System.currentTimeMillis() - startRequestTime < freqUse.last())
            }
        }
        // Reached when every attempt failed; result then holds the last failure.
        endRequestTime = System.currentTimeMillis()
        return result
    }

    /**
     * Snapshot of the companion diagnostics from the latest getZaloProfile call; each put passes
     * the value before its key.
     */
    override fun getLastAuthenResult(): JsonObject {
        return JsonObject().apply {
            put(startRequestTime, "start_request_time")
            put(endRequestTime, "end_request_time")
            put(retryInd, "retry_ind")
            put(errorCode, "error_code")
            put(errorMess, "error_mess")
            put(freqUseVer, "freq_use_ver")
            put(freqUseSeq, "freq_use_seq")
            put(googleDnsPing, "google_dns_ping")
            put(defaultPing, "")
            put(vnexpressPing, "vnexpress_ping")
        }
    }
}
