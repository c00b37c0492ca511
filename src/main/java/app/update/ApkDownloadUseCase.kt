/*
 * Loads version info and downloads the apk an AppUpdateInfo describes, while also receiving
 * download callbacks.
 */
package app.update

import app.update4.AppUpdateInfo

interface ApkDownloadUseCase : DownloadListener {
    suspend fun loadVersionInfo()

    suspend fun downloadApk(appUpdateInfo: AppUpdateInfo)
}
