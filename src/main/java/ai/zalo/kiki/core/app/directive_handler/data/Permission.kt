/*
 * Permission requirements as a sealed tree. The leaves are named runtime permissions or singleton
 * special permissions, and the groups hold child requirements marked as sequential, parallel or
 * optional. GrantedResult and DeniedResult are the two possible outcomes.
 */
package ai.zalo.kiki.core.app.directive_handler.data

sealed interface Permission {
    sealed interface Result : Permission
    object GrantedResult : Result
    object DeniedResult : Result
    sealed class PermissionGroup(permissions: ArrayList<Permission>) : Permission {
        /**
         * The ArrayList passed in is exposed as a read-only List view of the same instance, so
         * later changes to that list show through.
         */
        val permissions: List<Permission> = permissions

        class SequentialGroup(list: ArrayList<Permission>) : PermissionGroup(list)
        class ParallelGroup(list: ArrayList<Permission>) : PermissionGroup(list)
        class OptionalGroup(list: ArrayList<Permission>) : PermissionGroup(list)
    }
    sealed class NamedPermission(val name: String) : Permission
    class RuntimePermission(permission: String) : NamedPermission(permission)
    sealed interface SpecialPermission : Permission
    object AccessibilityPermission : SpecialPermission
    object OverlayPermission : SpecialPermission
    object WriteSettingsPermission : SpecialPermission
    object UsageStatsPermission : SpecialPermission
}
