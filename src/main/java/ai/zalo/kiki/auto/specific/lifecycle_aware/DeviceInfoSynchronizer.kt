/*
 * Loads device info through DeviceInfoPresenter and spreads it into app-wide static settings. init
 * makes this object the presenter's view and runs DeviceInfoSyncInitJob on the activity's
 * lifecycle scope. The presenter then calls the suspend callbacks, which switch to the main thread
 * to show or dismiss a progress dialog. On success, handleDeviceInfo applies the fields to
 * globals, syncs config, may install the Zestech volume handler, logs the activation, and finally
 * notifies every registered listener.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.specific.zestech.ZestechVolumeHandler
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.ForegroundNotifier
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.DeviceInfoLogAction
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor
import ai.zalo.kiki.core.data.system.SDCardIDGetter
import android.app.ProgressDialog
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.deviceinfo.DeviceInfoPresenter
import app.deviceinfo.AssistantApi
import app.response.DeviceInfo2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.component.get
import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase
import tts.repo.TtsRepoImpl
import java.util.concurrent.CopyOnWriteArrayList

class DeviceInfoSynchronizer(
    val activity: CarMainActivity,
    val lifecycle: LifecycleOwner,
    val deviceInfoPresenter: DeviceInfoPresenter
) :
    LifecycleObserver, AssistantApi, KoinComponent {

    /**
     * Built with the activity at construction time as an indeterminate dialog, so it shows no
     * progress values.
     */
    val progressDialog = ProgressDialog(activity).apply {
        setMessage(activity.getString(R.string.loading_device_dialog_msg))
        isIndeterminate = true
    }

    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while handleDeviceInfo iterates;
     * each pass works on a snapshot taken when it starts.
     */
    val listeners = CopyOnWriteArrayList<DeviceInfoListener>()

    /** Becomes the presenter's view (the activity detaches it in onDestroy) and loads the device info. */
    fun init() {
        deviceInfoPresenter.view = this
        activity.runOnLifecycleScope { app.auto.lifecycle.DeviceInfoSyncInitJob(this).execute() }
    }

    override suspend fun onDeviceInfoLoading() {
        // Dialog calls are switched to Dispatchers.Main, and the calling coroutine suspends until
        // they finish.
        withContext(Dispatchers.Main) {
            progressDialog.show()
        }
    }

    override suspend fun onDeviceInfoError() {
        withContext(Dispatchers.Main) {
            progressDialog.dismiss()
        }
    }

    override suspend fun onDeviceInfoLoaded(deviceInfo: DeviceInfo2) {
        withContext(Dispatchers.Main) {
            progressDialog.dismiss()
            // handleDeviceInfo also runs on Main, after the dialog has been dismissed.
            handleDeviceInfo(deviceInfo)
        }
    }

    fun interface DeviceInfoListener {
        fun onDeviceInfo(deviceInfo: DeviceInfo2)
    }

    fun handleDeviceInfo(deviceInfo: DeviceInfo2) {
        // This must come first: it sets ForegroundNotifier.channelCreated, which is read a few
        // lines below.
        DeviceInfoApplier.applyDeviceInfo(deviceInfo)
        // A Koin delegate held in a local; the ConfigUseCase is resolved on first access, on the
        // next line.
        val configUseCase: ConfigUseCase by inject()
        configUseCase.syncConfig()
        // True only when the device type was exactly "ANDROID_ZESTECH".
        if (ForegroundNotifier.channelCreated) {
            get<DirectiveUseCase>().setExtraVolumeService(ZestechVolumeHandler())
        }
        AnalyticsLogger.logEventWithAction(
            "activate_by_event",
            DeviceInfoLogAction(deviceInfo.deviceType)
        )
        // Listeners are called last, after all globals and config have been updated.
        listeners.forEach { listener ->
            listener.onDeviceInfo(deviceInfo)
        }
    }

    object DeviceInfoApplier {
        fun applyDeviceInfo(deviceInfo: DeviceInfo2) {
            // device type
            val deviceType = deviceInfo.deviceType
            // An exact, case-sensitive match; any other device type, including an empty one,
            // leaves the flag false.
            ForegroundNotifier.channelCreated = deviceType == "ANDROID_ZESTECH"
            App.instance.deviceType = deviceType
            KikiNetworkRequestInterceptor.deviceType = deviceType
            KikiNetworkRequestInterceptor.installedSrc = deviceInfo.installedSrc
            KikiNetworkRequestInterceptor.isAndroidBox = deviceInfo.isAndroidBox
            KikiNetworkRequestInterceptor.sdcardId = SDCardIDGetter.getSDCardID().toString()
            // config
            TtsRepoImpl.isAndroidBox = deviceInfo.isAndroidBox
            // Follows the same flag: "ANDROID_ZESTECH" gives "zestech", and every other type gives
            // "gotech".
            KiKiASRExp.vendorName =
                if (ForegroundNotifier.channelCreated) "zestech" else "gotech"
        }
    }
}
