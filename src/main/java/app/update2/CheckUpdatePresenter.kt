/*
 * Requests update info from the version use case under a ten-second timeout and routes the result
 * to the view set by attachDialog: an offered apk version goes to updateDialog, otherwise the app
 * version info goes to showDialog. An error result, a timeout or any thrown exception calls
 * refreshState.
 */
package app.update2

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import android.os.Handler
import app.update.AppUpdatePresenter
import app.update.DialogPresenter
import app.update.UpdateScreenPresenter
import kotlinx.coroutines.withTimeout

/**
 * Class presenter for check version, latest version.
 */
class CheckUpdatePresenter(
    versionCodeUseCase: VersionCodeUseCase,
    context: Context,
    handler: Handler?
) : AppUpdatePresenter(versionCodeUseCase, context, handler), UpdateScreenPresenter {

    override fun attachDialog(view: DialogPresenter) {
        this.view = view
    }

    override suspend fun checkVersion(versionCode: Int) {
        runCatching {
            // Exceeding 10000 ms throws a timeout exception, which runCatching catches, so a slow
            // lookup reaches onFailure and refreshState.
            withTimeout(10000L) {
                view?.onInstallDone()
                versionCodeUseCase.getNewVersionInfo(versionCode, updateSource)
            }
        }.onSuccess { result ->
            when (result) {
                is KSuccessResult -> {
                    val versionInfo = result.data

                    // The stored info is replaced even when no apk is offered
                    this.versionInfo = versionInfo.apk
                    // This is true only when both apk and its apkVersionInfo are non-null, so the
                    // later !! cannot fail; a null at either level falls back to showDialog.
                    val newVersion = versionInfo.apk?.apkVersionInfo != null

                    if (newVersion) {
                        (view as DialogPresenter?)?.updateDialog(versionInfo.apk?.apkVersionInfo!!)
                    } else {
                        (view as DialogPresenter?)?.showDialog(versionInfo.appVersionInfo)
                    }
                }

                is KErrorResult -> {
                    view?.refreshState()
                }
            }
        }.onFailure {
            view?.refreshState()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
