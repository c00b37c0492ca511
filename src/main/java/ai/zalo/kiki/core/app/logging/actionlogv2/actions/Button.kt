/*
 * Button id strings that can be passed as the buttonId of ButtonClickLog.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

object Button {
    const val UNKNOWN = "unknown"
    const val UPDATE = "update"
    const val CANCEL = "cancel"
}
