/*
 * Fetches auto-update info for the current version code. It then either starts an update flow or
 * asks the view to reload or refresh. checkVersion sets inherited presenter state (versionInfo,
 * active, progressInfo, hidden) before startDownload or the view's downloadApk runs, so the base
 * presenter's download handling sees them. The update's required flag is kept here and applied at
 * install time.
 */
package app.update3

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.update.ApkDownloadUseCase
import app.update.AppUpdatePresenter
import java.io.File
import kotlinx.coroutines.withTimeout

class NonLoginUpdatePresenter constructor(
  versionCodeUseCase: VersionCodeUseCase,
  context: Context,
) : AppUpdatePresenter(versionCodeUseCase, context, Handler(Looper.getMainLooper())) {

  /**
   * Holds the update info's required flag; installApk uses it in place of the caller's flag.
   */
  private var forceUpdate = false

  /**
   * A timeout or any other exception inside runCatching goes to onFailure and refreshes the view.
   * A KErrorResult refreshes it through the ApkDownloadUseCase cast.
   */
  override suspend fun checkVersion(versionCode: Int) {
    runCatching {
      view?.onInstallDone()
      // Gives up on the update info after 2 seconds.
      withTimeout(2000) {
        versionCodeUseCase.getAutoUpdateInfo(versionCode)
      }
    }.onSuccess { appUpdateInfo ->
      when (appUpdateInfo) {
        is KSuccessResult -> {
          val data = appUpdateInfo.data
          // An update is offered only when both apk and dialogSetting are present; otherwise the
          // view just reloads version info.
          if (data.apk != null && data.dialogSetting != null) {
            versionInfo = data.apk
            // An update is on offer: the presenter is active, so a finished download goes to the
            // installer and a failed one closes the progress dialog.
            active = true
            progressInfo = data.progressDialog
            forceUpdate = data.required
            // A background download marks the presenter hidden and starts downloading before the
            // view's downloadApk gets the data.
            if (data.backgroundDownload) {
              hidden = true
              startDownload()
            }
            (view as ApkDownloadUseCase?)?.downloadApk(data)
          } else {
            (view as ApkDownloadUseCase?)?.loadVersionInfo()
          }
        }

        is KErrorResult -> {
          (view as ApkDownloadUseCase?)?.refreshState()
        }
      }
    }.onFailure { throwable ->
      view?.refreshState()
    }
  }

  override fun detachView() {
    throw NullPointerException()
  }

  override fun installApk(file: File?, isForced: Boolean) {
    // The stored required flag from the update info decides whether the install is forced.
    super.installApk(file, forceUpdate)
  }
}
