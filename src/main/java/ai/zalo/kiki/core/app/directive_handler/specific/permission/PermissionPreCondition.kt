package ai.zalo.kiki.core.app.directive_handler.specific.permission

import ai.zalo.kiki.core.data.db.KeyValueDBService

/**
 * Remembers in the key-value store which runtime permissions the app has asked for, under the
 * permission's name (or the "extra:" key the caller passes).
 */
class PermissionPreCondition(private val keyValueDB: KeyValueDBService) : IPermissionPreCondition {
    override fun alreadyRequestedPermission(permission: String): Boolean =
        keyValueDB.getBoolOfKey(permission, false)

    override fun requestedPermission(permission: String) {
        keyValueDB.saveBoolValue(permission, true)
    }
}
