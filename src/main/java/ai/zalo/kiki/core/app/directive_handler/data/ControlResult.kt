/*
 * Marker for control results; SimpleResult carries only a success flag, which defaults to true.
 */
package ai.zalo.kiki.core.app.directive_handler.data

interface ControlResult {

    class SimpleResult(val success: Boolean = true) : ControlResult
}
