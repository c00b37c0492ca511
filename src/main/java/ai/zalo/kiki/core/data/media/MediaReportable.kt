/*
 * Converts an object into a MediaContentReport.
 */
package ai.zalo.kiki.core.data.media

interface MediaReportable {
    fun toMediaContentReport(): MediaContentReport
}
