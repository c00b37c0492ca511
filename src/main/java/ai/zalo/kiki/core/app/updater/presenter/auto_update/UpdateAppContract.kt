/*
 * Pairs the auto-update view and presenter. The presenter's getVersionInfo gets the current
 * version code, the device type and an IKikiUpdater. The view then either downloads or announces a
 * new version, reports being newest, or reports an error.
 */
package ai.zalo.kiki.core.app.updater.presenter.auto_update

import ai.zalo.kiki.core.app.GeneralPresenter
import ai.zalo.kiki.core.app.updater.IKikiUpdater
import android.content.Context
import ai.zalo.kiki.core.app.updater.data.UpdateResponse
import app.update4.ApkInfo

interface UpdateAppContract {

    interface View {
        fun downloadNewVersion(
            apk: ApkInfo,
            apkFolderPath: String,
            newVersionFileName: String
        )

        /**
         * Suspending, so it must be called from a coroutine or another suspend function.
         */
        suspend fun onNotifyNewVersion(
            apkPath: String,
            updateInfo: UpdateResponse,
            localNotify: Boolean
        )

        fun onNewestVersion()
        fun onGetVersionError()
    }

    interface Presenter : GeneralPresenter {
        suspend fun getVersionInfo(
            context: Context,
            versionCode: Int,
            deviceType: String,
            kikiUpdater: IKikiUpdater
        )
    }
}
