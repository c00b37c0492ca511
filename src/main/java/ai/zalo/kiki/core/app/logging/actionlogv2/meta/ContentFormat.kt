/*
 * A lint check that limits annotated Strings to the two format constants, kept in source only.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.meta

import androidx.annotation.StringDef

@StringDef(
    CONTENT_FORMAT_ARRAY,
    CONTENT_FORMAT_ENCRYPTED_ARRAY,
)
@Retention(AnnotationRetention.SOURCE)
annotation class ContentFormat
