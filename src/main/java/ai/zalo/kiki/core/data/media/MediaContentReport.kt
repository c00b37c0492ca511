/*
 * Immutable report of request id, media id and package name, compared by value.
 */
package ai.zalo.kiki.core.data.media

data class MediaContentReport(
    val logRequestId: String,
    val mediaId: String,
    val packageName: String,
)
