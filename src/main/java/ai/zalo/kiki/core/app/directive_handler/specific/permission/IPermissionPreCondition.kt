package ai.zalo.kiki.core.app.directive_handler.specific.permission

/**
 * Save information that the application has requested some permission
 */
interface IPermissionPreCondition {
    /**
     * @return true if the application has requested runtime permission or false if not
     */
    fun alreadyRequestedPermission(permission: String): Boolean

    /**
     * Mark the runtime permission as requested by the application.
     */
    fun requestedPermission(permission: String)
}
