/*
 * Marker annotation with source retention, so it is dropped at compile time and cannot be seen at
 * runtime.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

@Retention(AnnotationRetention.SOURCE)
annotation class ButtonClick
