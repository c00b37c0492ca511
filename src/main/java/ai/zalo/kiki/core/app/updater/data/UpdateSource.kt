/*
 * Declares a marker annotation that is kept in source only and is absent from compiled classes.
 */
package ai.zalo.kiki.core.app.updater.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE) public annotation class UpdateSource
