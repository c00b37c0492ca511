/*
 * Int codes for UpdateDialogLog's dialog type; UNKNOWN is its default.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.update

object DialogType {
	const val UNKNOWN = -1
	const val NON_LOGIN = 1
	const val INTERRUPT = 2
	const val FORCE = 3
}
