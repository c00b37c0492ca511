/*
 * Shows and refreshes an update dialog for a VersionInfo, while also receiving download callbacks.
 */
package app.update

import app.update4.VersionInfo

interface DialogPresenter : DownloadListener {

    suspend fun showDialog(versionInfo: VersionInfo)

    suspend fun updateDialog(versionInfo: VersionInfo)
}
