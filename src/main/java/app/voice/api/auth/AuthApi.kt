package app.voice.api.auth

import app.audio.model.AuthenInfo
import app.audio.model.DeviceAuthenInfo
import app.audio.model.Result2

/** Sign-in, device registration, activation and logout calls of the older data layer. */
interface AuthApi {
    suspend fun register(userId: String): Result2<AuthenInfo>
    suspend fun activateKey(authenInfo: AuthenInfo, activationKey: String): Result2<Any>
    suspend fun getExpiredTime(authenInfo: AuthenInfo): Result2<Long>
    suspend fun logout(authenInfo: AuthenInfo): Result2<Any>
    suspend fun registerDevice(authenInfo: AuthenInfo): Result2<DeviceAuthenInfo>
}
