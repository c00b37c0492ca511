/*
 * String values allowed by the ContentFormat annotation for log content.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.meta

const val CONTENT_FORMAT_ARRAY = "array"
const val CONTENT_FORMAT_ENCRYPTED_ARRAY = "encrypted_array"
