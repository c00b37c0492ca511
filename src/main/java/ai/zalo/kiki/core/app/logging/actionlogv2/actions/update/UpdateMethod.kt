/*
 * Source-retained lint annotation restricting a String to the two update-method constants.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.update

import androidx.annotation.StringDef

@StringDef(
	value = [
		UPDATE_METHOD_STORE,
		UPDATE_METHOD_APK
	]
)
@Retention(AnnotationRetention.SOURCE)
annotation class UpdateMethod
