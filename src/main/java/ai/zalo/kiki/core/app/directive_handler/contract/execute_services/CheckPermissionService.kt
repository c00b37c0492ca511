/*
 * Checks a single Permission and reports whether it is granted.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

import ai.zalo.kiki.core.app.directive_handler.data.Permission

interface CheckPermissionService {

    /** Return granted true/false */
    fun checkPermission(permission: Permission): Boolean
}
