/*
 * Implements the authentication service on top of a lazily resolved AuthenticateAPI, with one
 * direct OkHttp POST for the Zalo profile. Every method catches failures and returns a KResult
 * instead of throwing. Server status is read either from a typed response's errorCode or from a
 * "code" field parsed out of the raw response body. Authenticated calls turn an AuthenInfo into a
 * header string with toAuthenString, and several calls also send OfflineCommands.lastCommand. The
 * only state held is the lazy API instance.
 */
package authservice

import ai.zalo.kiki.core.app.authen.data.ActivateType
import ai.zalo.kiki.core.app.authen.service.AuthenticateAPI
import ai.zalo.kiki.core.app.authen.service.AuthenticateService
import ai.zalo.kiki.core.app.dao.mapToAuthenInfo
import ai.zalo.kiki.core.app.dao.mapToDeviceAuthenInfo
import ai.zalo.kiki.core.app.dao.mapToLimitError
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.network.raw.OkHttpQuickRequest
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KJsonErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult

import android.os.Build

import auth.ActivateInfo
import auth.AuthenInfo
import auth.DeviceAuthenInfo
import auth.ZaloLoginProfile

import authheader.toHeader as toAuthenString

import json.JsonObject

import app.effect.OfflineCommands.lastCommand

import okhttp3.Interceptor

class AuthenticateServiceImpl(
    val serviceProvider: ServiceProvider,
    val kikiProfileUrl: String,
    val interceptors: List<Interceptor>
) : AuthenticateService {
    /**
     * The API is fetched from the service provider on first use rather than at construction, and
     * is cast to AuthenticateAPI at that point.
     */
    val apiLazy = lazy {
        serviceProvider.getService(AuthenticateAPI::class.java, factoryType = FactoryType.KIKI) as AuthenticateAPI
    }

    val api: AuthenticateAPI
        get() = apiLazy.value

    /**
     * errorCode 0 maps to normal auth info. -14 is also returned as a success, but it is built by
     * mapToLimitError, so callers must inspect the info. Any other code is thrown, then caught and
     * returned as KErrorResult with 151.
     */
    override suspend fun register(account: String): KResult<AuthenInfo> = try {
        val apiResult = api.registerUser(account, lastCommand)
        if (apiResult.errorCode == 0) {
            val info = apiResult.mapToAuthenInfo()
            KSuccessResult(info)
        } else if (apiResult.errorCode == -14) {
            val info = apiResult.mapToLimitError()
            KSuccessResult(info)
        } else {
            throw Exception("Server register error ${apiResult.errorCode}")
        }
    } catch (e: Throwable) {
        KErrorResult(e, 151)
    }

    /**
     * No errorCode is checked here: whatever the API returns is mapped together with the given
     * authenInfo, and only a thrown exception produces error 152.
     */
    override suspend fun registerDevice(authenInfo: AuthenInfo): KResult<DeviceAuthenInfo> = try {
        val apiResult = api.registerDevice(authenInfo.toAuthenString(), lastCommand)
        KSuccessResult(apiResult.mapToDeviceAuthenInfo(authenInfo))
    } catch (e: Throwable) {
        KErrorResult(e, 152)
    }

    /**
     * Same branching as register, except lastCommand is not sent and failures carry 152.
     */
    override suspend fun registerAnonymous(type: Int): KResult<AuthenInfo> = try {
        val apiResult = api.registerAnonymousUser(type)
        when (apiResult.errorCode) {
            0 -> {
                val info = apiResult.mapToAuthenInfo()
                KSuccessResult(info)
            }
            -14 -> {
                val info = apiResult.mapToLimitError()
                KSuccessResult(info)
            }

            else -> {
                throw Exception("Server register anonymous error ${apiResult.errorCode}")
            }
        }

    } catch (e: Throwable) {
        KErrorResult(e, 152)
    }

    /**
     * A nonzero server errorCode becomes the KErrorResult code itself, while thrown exceptions use
     * 152. The success payload is only a message string.
     */
    override suspend fun activateKey(authenInfo: AuthenInfo, key: String): KResult<Any> = try {
        val apiResult = api.activateKey(authenInfo.toAuthenString(), key, modelName = Build.MODEL)
        if (apiResult.errorCode == 0) {
            KSuccessResult("Activate success!")
        } else {
            KErrorResult(Throwable("Activate failed ${apiResult.errorCode}"), apiResult.errorCode)
        }
    } catch (e: Throwable) {
        KErrorResult(e, 152)
    }

    /**
     * Code -10 means login is needed. Code 0 needs login only when "id" is zero or negative, so id
     * 0 gives true and id 42 gives false. Any other code reports false. A missing "code" or "id"
     * makes getInt throw, which returns a KErrorResult without a specific code.
     */
    override suspend fun checkNeedLogin(deviceAuthenInfo: DeviceAuthenInfo): KResult<Boolean> {
        val authenString = deviceAuthenInfo.authenInfo.toAuthenString()
        val deviceToken = deviceAuthenInfo.deviceToken
        return try {
            val requestBody = api.checkNeedLogin(authenString, deviceToken)
            val json = JsonObject(requestBody.string())
            when (val code = json.getInt("code")) {
                -10 -> KSuccessResult(true)
                0 -> {
                    val needLogin = json.getInt("id") <= 0
                    KSuccessResult(needLogin)
                }
                else -> KSuccessResult(false)
            }
        } catch (e: Throwable) {
            KErrorResult(e)
        }
    }

    /**
     * Only code 0 counts as success. Any other code is thrown and reported with 154.
     */
    override suspend fun logout(authenInfo: AuthenInfo): KResult<Any> = try {
        val requestBody = api.logout(authenInfo.toAuthenString(), lastCommand)
        val json = JsonObject(requestBody.string())
        when (val code = json.getInt("code")) {
            0 -> KSuccessResult("OK")
            else -> throw Exception("Error status code $code")
        }
    } catch (e: Throwable) {
        KErrorResult(e, 154)
    }

    /**
     * optInt turns a missing code into -1, which falls to the error branch. Code -101 yields an
     * expired TRIAL info with count 0. For code 0, missing fields default to not expired,
     * USER_INPUT and 0.
     */
    override suspend fun getActivateInfo(): KResult<ActivateInfo> = try {
        val requestBody = api.getActivateInfo(lastCommand)
        val json = JsonObject(requestBody.string())
        when (val code = json.optInt("code", -1)) {
            -101 -> {
                val actInfo = ActivateInfo(true, ActivateType.TRIAL, 0)
                KSuccessResult(actInfo)
            }
            0 -> {
                val dataJson = json.getJSONObject("data")
                val isExpired = dataJson.optBoolean("is_expired", false)
                val activationType = dataJson.optString("activation_type", "USER_INPUT")
                val activationCount = dataJson.optInt("activation_count", 0)
                // An activation_type that matches no ActivateType constant makes valueOf throw,
                // and that is returned as error 158.
                val type = ActivateType.valueOf(activationType)
                val actInfo = ActivateInfo(isExpired, type, activationCount)
                KSuccessResult(actInfo)
            }
            else -> {
                KErrorResult(Exception("Error code $code"))
            }
        }
    } catch (e: Throwable) {
        KErrorResult(e, 158)
    }

    /**
     * Any code other than 0 gives success(false), including a missing code (read as -1). This
     * catch handles Exception, not every Throwable.
     */
    override suspend fun canRegisterAnonymousUser(type: Int): KResult<Boolean> = try {
        val requestBody = api.getAnonymousUserStatus(type)
        val json = JsonObject(requestBody.string())
        val code = json.optInt("code", -1)
        KSuccessResult(code == 0)
    } catch (e: Exception) {
        KErrorResult(e)
    }

    /**
     * False does not separate a server refusal from a missing code. Only exceptions turn into a
     * KErrorResult.
     */
    override suspend fun extendActivate(): KResult<Boolean> = try {
        val requestBody = api.extendActivate(lastCommand)
        val json = JsonObject(requestBody.string())
        when (val code = json.optInt("code", -1)) {
            0 -> KSuccessResult(true)
            else -> KSuccessResult(false)
        }
    } catch (e: Exception) {
        KErrorResult(e)
    }

    override suspend fun getZaloProfile(
        oauthCode: String, loginSession: String, codeVerifier: String, outTimeMs: Long
    ): KResult<ZaloLoginProfile> {
        // Declared outside the try so the catch can tell whether the body was parsed before the
        // failure.
        var json: JsonObject? = null
        return try {
            val map = mutableMapOf(
                "oauth_code" to oauthCode, "login_session" to loginSession, "code_verifier" to codeVerifier
            )

            // Skips AuthenticateAPI: a new OkHttpQuickRequest built with the injected interceptors
            // posts the three fields to kikiProfileUrl, passing outTimeMs along to post.
            val request = OkHttpQuickRequest(interceptors)
            val responseBody = request.post(kikiProfileUrl, map, outTimeMs)
            json = JsonObject(responseBody.string())
            // Each field is kept only if it is a String. A numeric id therefore counts as absent
            // and yields error 182 with the parsed JSON.
            val id = json.optJSONObject("data")?.opt("id") as? String
            val name = json.optJSONObject("data")?.opt("name") as? String
            val picture = json.optJSONObject("data")
                ?.optJSONObject("picture")?.optJSONObject("data")?.opt("url") as? String
            if (id != null) {
                // Only id is required; a missing name or picture becomes an empty string.
                KSuccessResult(ZaloLoginProfile(name ?: "", id, picture ?: ""))
            } else {
                KJsonErrorResult(json, 182)
            }
        } catch (e: Exception) {
            // A response that was already parsed is reported as is; otherwise the failure message is wrapped
            if (json != null) KJsonErrorResult(json, 182)
            else {
                // Reached when the request or JSON parsing failed before json was set. The
                // exception message is wrapped in a new JsonObject and reported with 181.
                val errorJson = JsonObject().apply {
                    put("Can't get Zalo profile ${e.message}", "err_mess")
                }
                KJsonErrorResult(errorJson, 181)
            }
        }
    }
}
