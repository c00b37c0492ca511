package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer

/**
 * Job that fetches the device information with the application context of the synchronizer's activity.
 *
 * @param synchronizer Reference to [DeviceInfoSynchronizer] instance.
 */
internal class DeviceInfoSyncInitJob(private val synchronizer: DeviceInfoSynchronizer) {
    /**
     * Executes the device info synchronization job.
     */
    suspend fun execute() {
        // With run, the synchronizer is the receiver, so both deviceInfoPresenter and activity
        // come from it.
        synchronizer.run {
            deviceInfoPresenter.getDeviceInfo(activity.applicationContext)
        }
    }
}
