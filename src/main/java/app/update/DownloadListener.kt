/*
 * Receives an apk download's progress and outcome; onDownloadStarted does nothing unless an
 * implementer overrides it.
 */
package app.update

interface DownloadListener {
    fun updateProgress(progress: Int)

    fun onDownloadError()

    fun onInstallDone()

    fun setBackgroundMode(enabled: Boolean)

    fun showProgress(cancelable: Boolean)

    suspend fun refreshState()

    fun onDownloadStarted() {}
}
