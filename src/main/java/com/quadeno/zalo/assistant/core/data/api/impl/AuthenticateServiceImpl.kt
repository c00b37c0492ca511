/*
 * Implements the authentication API by calling authenticateService and wrapping each outcome in a
 * Result2, using a fixed local error code per method when an exception is caught. Every method
 * except register sends the authorization string that CoreUtils.formatAuthorization builds from
 * the given AuthenInfo. register and activateKey read a typed errorCode, and getExpiredTime and
 * logout parse the raw body as JSON and read its code field. registerDevice maps the reply without
 * checking any code. The service is fetched inside each try, so a failure there also becomes an
 * Error.
 */
package com.quadeno.zalo.assistant.core.data.api.impl

import app.core.CoreUtils
import app.voice.api.auth.AuthApi
import app.audio.model.AuthenInfo
import app.audio.model.DeviceAuthenInfo
import app.audio.model.Result2
import com.quadeno.zalo.assistant.core.data.api.services.ServiceProvider
import com.quadeno.zalo.assistant.core.data.dao.mapToAuthenInfo
import com.quadeno.zalo.assistant.core.data.dao.mapToDeviceAuthenInfo
import com.quadeno.zalo.assistant.core.data.dao.mapToLimitError
import org.json.JSONObject

class AuthenticateServiceImpl(private val serviceProvider: ServiceProvider): AuthApi {
    override suspend fun register(userId: String): Result2<AuthenInfo> {
        return try {
            val service = serviceProvider.authenticateService
            val response = service.registerUser(userId)
            if (response.errorCode == 0) {
                Result2.Success(response.mapToAuthenInfo())
            } else {
                // Code -14 still returns Success, carrying the result of mapToLimitError, so
                // callers must inspect the value and not only the Result2 type.
                if (response.errorCode == -14) {
                    Result2.Success(response.mapToLimitError())
                } else {
                    // This throw is caught just below and becomes Error code 151.
                    throw Exception("Server register error ${response.errorCode}")
                }
            }
        } catch (ex: Throwable) {
            Result2.Error(ex, 151)
        }
    }

    override suspend fun activateKey(authenInfo: AuthenInfo, activationKey: String): Result2<Any> {
        return try {
            val service = serviceProvider.authenticateService
            val response = service.activateKey(CoreUtils.formatAuthorization(authenInfo), activationKey)
            if (response.errorCode == 0) {
                Result2.Success("Activate success!")
            } else {
                // Unlike the other failures, this passes the server's own code through as the
                // error code.
                Result2.Error(Throwable("Activate failed ${response.errorCode}"), response.errorCode)
            }
        } catch (ex: Throwable) {
            Result2.Error(ex, 152)
        }
    }

    override suspend fun getExpiredTime(authenInfo: AuthenInfo): Result2<Long> {
        return try {
            val service = serviceProvider.authenticateService
            val response = service.checkKeyActivation(CoreUtils.formatAuthorization(authenInfo))
            val responseBody = JSONObject(response.string())
            // A body without code gives 159 and a non-zero code is passed through; bad JSON or a
            // missing data.expired_time ends in the catch with 158.
            if (responseBody.has("code")) {
                val status = responseBody.getInt("code")
                if (status == 0) {
                    Result2.Success(responseBody.getJSONObject("data").getLong("expired_time"))
                } else {
                    Result2.Error(Throwable("Check activate failed ${status}"), status)
                }
            } else {
                Result2.Error(Throwable("Wrong server activation format"), 159)
            }
        } catch (ex: Throwable) {
            Result2.Error(ex, 158)
        }
    }

    override suspend fun logout(authenInfo: AuthenInfo): Result2<Any> {
        return try {
            val service = serviceProvider.authenticateService
            val response = service.logout(CoreUtils.formatAuthorization(authenInfo))
            val responseBody = JSONObject(response.string())
            // getInt throws when code is absent, so that case lands in the catch as 154 rather
            // than as a separate format error.
            val status = responseBody.getInt("code")
            if (status == 0) {
                Result2.Success("OK")
            } else {
                throw Exception("Error status code $status")
            }
        } catch (ex: Throwable) {
            Result2.Error(ex, 154)
        }
    }

    override suspend fun registerDevice(authenInfo: AuthenInfo): Result2<DeviceAuthenInfo> {
        return try {
            val service = serviceProvider.authenticateService
            val response = service.registerDevice(CoreUtils.formatAuthorization(authenInfo))
            // No response code is checked here; any failure in the call or the mapping yields 152,
            // the same code activateKey uses.
            Result2.Success(response.mapToDeviceAuthenInfo(authenInfo))
        } catch (ex: Throwable) {
            Result2.Error(ex, 152)
        }
    }
}
