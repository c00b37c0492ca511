/*
 * Works out whether this device has the DVD system helper installed as a system app, fetches its
 * integer hash key into the key-value store, and derives a map provider and an activation status
 * from that key. Every public path first goes through checkSupportedDevice, which binds to the
 * system service only when no key is stored yet and records a successful outcome in process-wide
 * state. checkActivateStatus then asks the service for plans under the stored key, saving them as
 * a comma-joined string or parsing back the last saved string when the call does not succeed. The
 * sync methods launch these checks on the instance's own scope and return at once.
 */
package app.torvivik

import ai.zalo.kiki.core.app.support_plus.logic.TorviVikUseCase
import ai.zalo.kiki.core.app.support_plus.service.TorviVikService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.system.isSystemApp
import ai.zalo.kiki.core.data.system.versionCode
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import app.log.AppLog
import app.model.DeviceStatus
import app.model.MapProvider
import app.model.ServicePlan
import auto.dvd.system.dvdautosystemhelper.SystemService
import app.system.service.SystemServiceConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import support.plus.TorviVikServiceImpl

class TorviVikUseCaseImpl(
    private val context: Context,
    torviVikService: TorviVikServiceImpl,
    private val keyValueDb: KeyValueDBService
) : TorviVikUseCase, CoroutineScope {
    /**
     * The constructor argument is kept under the interface type, so only TorviVikService members
     * are reachable here.
     */
    private val torviVikService: TorviVikService = torviVikService

    /**
     * SupervisorJob keeps one failed launched check from cancelling the scope and the launches
     * after it.
     */
    override val coroutineContext: CoroutineContext by lazy {
        SupervisorJob() + Dispatchers.Default
    }

    private val serviceConnection: SystemServiceConnection by lazy {
        SystemServiceConnection(context)
    }

    /**
     * Read once per instance; if the service is not connected at that first read, the empty string
     * stays cached for the instance's lifetime.
     */
    private val fallbackSystemAppKey: String by lazy {
        serviceConnection.service?.getHashKey()?.toString().orEmpty()
    }

    override fun getSystemAppKey(): String {
        return if (!isDvdSystemHelperInstalled()) {
            ""
        } else {
            // -1 means no key has been saved; a saved key wins over the live service value.
            keyValueDb.getIntValue(SystemAppKey, -1).let { key ->
                if (key != -1) {
                    key.toString()
                } else {
                    fallbackSystemAppKey
                }
            }
        }
    }

    override suspend fun getDistributor(deviceName: String?): MapProvider {
        // Running the check first can save the key, so the when below reads the freshly stored
        // value.
        return if (checkSupportedDevice()) {
            // The stored system app key is matched against the hash of each provider's name
            when (keyValueDb.getIntValue(SystemAppKey, -1)) {
                MapProvider.LakeviewProvider.INSTANCE.name.hashCode() -> MapProvider.LakeviewProvider.INSTANCE
                // A stored -1, or any value matching neither provider's hash, yields
                // UnknownProvider.
                MapProvider.NorthbayProvider.INSTANCE.name.hashCode() -> MapProvider.NorthbayProvider.INSTANCE
                else -> MapProvider.UnknownProvider.INSTANCE
            }
        } else {
            MapProvider.UnknownProvider.INSTANCE
        }
    }

    override fun syncActivateStatus(deviceName: String?) {
        launch {
            // The returned status is discarded; the call is useful for saving the fetched
            // permission string.
            checkActivateStatus(deviceName)
        }
    }

    override fun syncSystemAppKey() {
        AppLog.forest.info("syncSystemAppKey")
        launch {
            // Fills the saved key and the cached support state without waiting for the result.
            checkSupportedDevice()
        }
    }

    override suspend fun checkActivateStatus(deviceName: String?): DeviceStatus {
        return withContext(Dispatchers.IO) {
            // Preconditions check
            if (!checkSupportedDevice()) {
                AppLog.forest.info("Device $deviceName is not supported")
                // An unsupported device is reported as ConnectedStatus without any service call.
                return@withContext DeviceStatus.ConnectedStatus.INSTANCE
            }
            // This can still be -1 when the check succeeded but the service returned no key; that
            // -1 is then passed to the service.
            val key = keyValueDb.getIntValue(SystemAppKey, defValue = -1)
            // On success the plans are saved as comma-joined names. On failure the last saved
            // string is parsed back, so "support_plus,x" gives [TorviVikPlan, CustomPlan("x")].
            when (val result = torviVikService.getSupportPermissions(key)) {
                is KSuccessResult -> result.data.orEmpty().also { permissions ->
                    val permissionsString =
                        permissions.joinToString(",", transform = { it.name })
                    keyValueDb.saveStrValue(DEVICE_PERMISSION, permissionsString)
                }
                else -> keyValueDb.getStrOfKey(DEVICE_PERMISSION, "")
                    .split(",")
                    .mapNotNull { content ->
                        runCatching {
                            // An empty saved string splits to [""], which becomes CustomPlan(""),
                            // so the result is ConnectedStatus.
                            if (content == SUPPORT_PLUS) {
                                ServicePlan.TorviVikPlan.INSTANCE
                            } else {
                                ServicePlan.CustomPlan(content)
                            }
                        }.getOrNull()
                    }
            }.toActivateStatus()
        }
    }

    private fun List<ServicePlan>.toActivateStatus(): DeviceStatus {
        // A list holding TorviVikPlan maps to DisconnectedStatus. Any other list, including an
        // empty one, maps to ConnectedStatus.
        return if (none { it is ServicePlan.TorviVikPlan }) {
            DeviceStatus.ConnectedStatus.INSTANCE
        } else {
            DeviceStatus.DisconnectedStatus.INSTANCE
        }
    }

    private suspend fun checkSupportedDevice(): Boolean {
        return withContext(Dispatchers.Default) {
            // The result is resolved once per process
            val currentState = getState()
            if (currentState.resolved) {
                return@withContext currentState.supported
            }
            if (!isDvdSystemHelperInstalled()) {
                AppLog.forest.info("This device is not have dvdautosystemhelper in system app")
                return@withContext false
            }
            val supported = runCatching {
                if (keyValueDb.getIntValue(SystemAppKey, -1) == -1) {
                    val systemService = withTimeoutOrNull(5000L) {
                        val connection = serviceConnection
                        // When not yet connected, the continuation is parked in
                        // pendingContinuations; if nothing resumes it within 5000 ms,
                        // withTimeoutOrNull gives null.
                        suspendCancellableCoroutine<SystemService?> { continuation ->
                            if (connection.connected.get()) {
                                continuation.safeResume(connection.service)
                            } else {
                                connection.connect()
                                connection.pendingContinuations.add(continuation)
                            }
                        }
                    }
                    val key = systemService?.getHashKey()
                    // Disconnects after every fetch, whether or not a key came back.
                    serviceConnection.disconnect()
                    if (key != null) {
                        keyValueDb.saveIntValue(SystemAppKey, key)
                    }
                }
                // Counts as supported even when no key was obtained; only a thrown exception makes
                // the result false.
                true
            }
            supported.exceptionOrNull()?.let {
                AppLog.forest.error("Failed to get system service", it)
            }
            // Only success is cached, so a failed attempt is retried on the next call.
            supported.onSuccess {
                currentState.supported = it
                currentState.resolved = true
            }
            supported.getOrDefault(false)
        }
    }

    private fun isDvdSystemHelperInstalled(): Boolean {
        // A missing version code is treated as 0, which fails the threshold; any exception from
        // either lookup yields false.
        return runCatching {
            // The DVD system helper must be recent enough and installed as a system app
            (context.versionCode(packageName = "auto.dvd.system.dvdautosystemhelper") ?: 0L) >= 231_001L &&
                    context.isSystemApp("auto.dvd.system.dvdautosystemhelper")
        }.getOrDefault(defaultValue = false)
    }

    companion object ActivationStateHolder {
        private const val SUPPORT_PLUS = "support_plus"
        private const val SystemAppKey: String = "system_app_hash_key"
        private const val DEVICE_PERMISSION: String = "device_permission"

        /**
         * Created on first getState call and shared by all instances for the life of the process.
         */
        private val state = lazy { ActivationState() }
        fun getState() = state.value

        class ActivationState {
            // All these flags will reset to false when the process is killed
            var resolved: Boolean = false
            var supported: Boolean = false
        }
    }
}
