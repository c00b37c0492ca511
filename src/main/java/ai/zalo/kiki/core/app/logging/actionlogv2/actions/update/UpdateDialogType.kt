/*
 * Lint-only annotation restricting an Int to DialogType codes; flag = true also allows bitwise
 * combinations.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.update

import androidx.annotation.IntDef

@IntDef(
	flag = true,
	value = [
		DialogType.UNKNOWN,
		DialogType.NON_LOGIN,
		DialogType.INTERRUPT,
		DialogType.FORCE
	]
)
@Retention(AnnotationRetention.SOURCE)
annotation class UpdateDialogType
