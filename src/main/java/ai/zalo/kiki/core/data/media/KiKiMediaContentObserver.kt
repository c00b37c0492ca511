/*
 * Lock and unlock sync calls, plus a start-play callback carrying a reportable.
 */
package ai.zalo.kiki.core.data.media

interface KiKiMediaContentObserver {
    fun syncLock()
    fun syncUnlock()

    fun startPlayContent(report: MediaReportable)
}
