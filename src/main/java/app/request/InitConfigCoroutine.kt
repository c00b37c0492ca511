/*
 * Runs startup configuration in order: it sets the default config, then fetches device info and,
 * only on success, applies it and syncs config, then requests auto-update info when a network is
 * available.
 */
package app.request

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.network.NetworkTools
import ai.zalo.kiki.core.data.type.KSuccessResult
import androidx.lifecycle.f1_2
import app.deviceinfo.DeviceInfoPresenter
import app.model.DeviceInfo2
import org.koin.android.ext.android.inject

suspend fun InitConfigCoroutine(app: App) {
    val configUseCase: ConfigUseCase by app.inject()
    configUseCase.setDefaultConfig(f1_2.b())

    val deviceInfoPresenter: DeviceInfoPresenter by app.inject()
    val infoResult = deviceInfoPresenter.getDeviceInfoNoCallback(app)
    if (infoResult is KSuccessResult) {
        // The cast is unchecked, so a success payload of another type throws here.
        val deviceInfo = infoResult.data as DeviceInfo2
        DeviceInfoSynchronizer.applyDeviceInfo(deviceInfo)
        // Config sync waits until the fetched device info has been applied.
        configUseCase.syncConfig()
    }
    if (NetworkTools.isNetworkAvailable(app)) {
        val versionCodeUseCase: VersionCodeUseCase by app.inject()
        versionCodeUseCase.getAutoUpdateInfo(24060402)
    }
}
