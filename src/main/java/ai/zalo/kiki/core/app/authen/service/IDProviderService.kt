/*
 * Supplies a user id, which may throw UserIdException, and an SD card id.
 */
package ai.zalo.kiki.core.app.authen.service

import exception.UserIdException

interface IDProviderService {
    @Throws(UserIdException::class)
    fun getUserId(): String
    fun getSdCardId(): String
}
