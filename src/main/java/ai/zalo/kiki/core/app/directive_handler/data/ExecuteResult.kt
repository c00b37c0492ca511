/*
 * Lists the outcomes a directive execution can report. @Keep stops shrinkers from renaming or
 * removing the constants.
 */
package ai.zalo.kiki.core.app.directive_handler.data

import androidx.annotation.Keep

@Keep
enum class ExecuteResult {

    SUCCESS,
    FAIL,
    REVOKE,
    SUCCESS_CALL,
    REQUIRE_PERMISSION,
    REQUIRE_APP,
    REQUIRE_SERVICE,
    TIMEOUT_ACTION,
    CONTACT_NOT_FOUND,
    DISABLE_PERMISSION,
    RE_QUERY,
    REQUIRE_KEY,

    ;
}
