/*
 * Checks for app updates through VersionCodeCheckService and keeps the results. Auto-update info
 * is cached in memory for 24 hours and written to the key-value store, along with the red-dot and
 * shortcut values. New-version lookups store only the newest version code. Each remote check
 * builds a CheckUpdateLog, registers an interrupt listener on InterruptEventBus while it handles
 * the result, and finishes through logSuccess or logError. hasNewVersion, redDot and shortcut read
 * only the stored keys, so they show whatever the last check saved.
 */
package app.updater

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.update.CheckUpdateLog
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.app.updater.service.VersionCodeCheckService
import ai.zalo.kiki.core.data.db.KeyValueObjectDB
import com.quadeno.zalo.assistant.core.data.db.SPRep
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError
import app.effect.InterruptEventBus
import app.update4.ApkInfo
import app.update4.AppUpdateInfo
import app.update4.NewVersionInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Runs its coroutines on Dispatchers.IO and gets AuthenticateUseCase and the log's constructor
 * argument from Koin, so Koin must be started before any check runs.
 */
class AppVersionCodeChecker(
    private val checkService: VersionCodeCheckService,
    keyValueDB: SPRep
) : VersionCodeUseCase, CoroutineScope, KoinComponent {

    private val authenticateUseCase: AuthenticateUseCase by inject()

    private val keyValueDB: KeyValueObjectDB = keyValueDB


    /**
     * In-memory copy of the last successful auto-update result. It counts only while lastCheckTime
     * is within CACHE_VALID_DURATION, and clearAutoUpdateInfo sets it back to null.
     */
    private var cachedUpdateInfo: AppUpdateInfo? = null
    private var lastCheckTime: Long = System.currentTimeMillis()
    /**
     * Serialises fetches in getAutoUpdateInfo, so callers queued behind a successful fetch reuse
     * its cache instead of calling the service again.
     */
    private val fetchMutex = Mutex()

    override val coroutineContext: CoroutineContext by lazy { Dispatchers.IO }

    companion object {
        private const val KEY_UPDATE_VERSION_INFO = "update_version_info"
        private const val KEY_UPDATE_TIMESTAMP = "timestamp_version_info"
        private const val KEY_UPDATE_VERSION = "newest_version_code"
        private const val KEY_UPDATE_RED_DOT = "red_dot_update"
        private const val KEY_UPDATE_SHORTCUT_TEXT = "shortcut_text"
        /**
         * 86,400,000 ms. A result cached at time T is served from memory until just before T +
         * 86,400,000.
         */
        private const val CACHE_VALID_DURATION = 24 * 60 * 60 * 1000L // 24 hours
    }

    /**
     * Forces the next getAutoUpdateInfo call to reach the service. The red-dot and shortcut keys
     * are left as they are.
     */
    override fun clearAutoUpdateInfo() {
        cachedUpdateInfo = null
        keyValueDB.deleteKey(KEY_UPDATE_VERSION_INFO)
        keyValueDB.deleteKey(KEY_UPDATE_TIMESTAMP)
    }

    /**
     * Fast path without the lock. If lastCheckTime is 5,000 ms, a call at 86,404,999 still gets
     * the cache, while a call at 86,405,000 goes on to fetch.
     */
    override suspend fun getAutoUpdateInfo(versionName: Int): KResult<AppUpdateInfo> {
        if (cachedUpdateInfo != null &&
            (System.currentTimeMillis() - lastCheckTime) < CACHE_VALID_DURATION
        ) {
            return KSuccessResult(cachedUpdateInfo!!)
        }

        // Fetch new version info with coroutine-safe synchronization
        fetchMutex.withLock {
            // Double-check cache after acquiring lock to avoid unnecessary fetch
            if (cachedUpdateInfo != null &&
                (System.currentTimeMillis() - lastCheckTime) < CACHE_VALID_DURATION
            ) {
                return KSuccessResult(cachedUpdateInfo!!)
            }

            // The service call runs while the lock is held, so concurrent callers wait for it
            // rather than starting their own.
            val result: KResult<AppUpdateInfo> = checkService.getAutoUpdateInfo(versionName)
            val log   = CheckUpdateLog(get())
            log.currentVersion = versionName
            // Picks the log source from whether authentication info is currently available.
            log.source = (if (authenticateUseCase.getAuthenInfo() is KSuccessResult) "daily_check" else "onboarding_check")

            // Registered only while this result is handled. An interrupt in that window sends the
            // same log with status 2.
            val interruptEventListener = AutoUpdateInterruptListener(this,log)

            InterruptEventBus.addListener(interruptEventListener)

            if (result is KSuccessResult) {
                val updateInfo = result.data
                // Only success refreshes the cache and timestamp. A failed result is returned as
                // is, and the next call tries the service again.
                cachedUpdateInfo = updateInfo
                lastCheckTime = System.currentTimeMillis()

                keyValueDB.saveObject(KEY_UPDATE_VERSION_INFO, updateInfo, AppUpdateInfo::class.java)
                keyValueDB.saveStrValue(KEY_UPDATE_TIMESTAMP, System.currentTimeMillis().toString())

                // Save red dot info
                updateInfo.redDot.let {
                    // A response without a red dot deletes the key, so redDot returns null rather
                    // than an older value.
                    if (it == null) keyValueDB.deleteKey(KEY_UPDATE_RED_DOT)
                    else keyValueDB.saveStrValue(KEY_UPDATE_RED_DOT, it.iconType)
                }

                updateInfo.shortcut.let {
                    if (it == null) keyValueDB.deleteKey(KEY_UPDATE_SHORTCUT_TEXT)
                    else keyValueDB.saveStrValue(KEY_UPDATE_SHORTCUT_TEXT, it.text)
                }
                logSuccess(log,result.data.apk,versionName)

            } else {
                logError(log,result.toError())
            }
            // Removed after the log has been sent on either path.
            InterruptEventBus.removeListener(interruptEventListener)

            return result
        }

    }

    /**
     * Non-suspending variant for callers that cannot wait.
     */
    override fun getCurrentUpdateInfo(versionName: Int): KResult<AppUpdateInfo> {
        // Check if cache is valid
        if (cachedUpdateInfo != null &&
            (System.currentTimeMillis() - lastCheckTime) < CACHE_VALID_DURATION
        ) {
            return KSuccessResult(cachedUpdateInfo!!)
        }

        // Fetch asynchronously in background
        launch {
         getAutoUpdateInfo(versionName)
        }

        // Callers get this error until the background fetch succeeds and fills the cache.
        return KErrorResult(Exception("No update info"))
    }

    /**
     * Has no cache or lock, so every call reaches the service. The caller supplies the log source.
     */
    override suspend fun getNewVersionInfo(versionCode: Int, source : String): KResult<NewVersionInfo> {
        val result = checkService.getNewVersion(versionCode)

        val log   = CheckUpdateLog(get())
        log.currentVersion = versionCode
        log.source = source

        val interruptEventListener = NewVersionInterruptListener(this,log)
        InterruptEventBus.addListener(interruptEventListener)

        if (result is KSuccessResult) {
            val apkInfo = result.data.apk
            if (apkInfo != null) {
                // Stored as text for hasNewVersion to parse. A response without apk deletes the
                // key, which makes hasNewVersion false.
                keyValueDB.saveStrValue(KEY_UPDATE_VERSION, apkInfo.version.toString())
            } else {
                keyValueDB.deleteKey(KEY_UPDATE_VERSION)
            }
            logSuccess(log,result.data.apk,versionCode)
        } else {
            logError(log,result.toError())
        }

        InterruptEventBus.removeListener(interruptEventListener)
        return result
    }

    override fun hasNewVersion(versionCode: Int): Boolean {
        // Falls back to "0" when nothing is stored. With 120 stored, versionCode 118 gives true
        // and 120 gives false.
        val newestVersionCode = keyValueDB.getStrOfKey(KEY_UPDATE_VERSION, "0").toInt()
        return versionCode < newestVersionCode
    }

    /**
     * Returns the icon type saved by the last successful auto-update check, or null if the key is
     * absent.
     */
    override fun redDot(versionCode: Int): String? {
        return if (keyValueDB.existValueOfKey(KEY_UPDATE_RED_DOT)) {
            keyValueDB.getStrOfKey(KEY_UPDATE_RED_DOT, "")
        } else null
    }

    override fun shortcut(versionCode: Int): String? {
        return if (keyValueDB.existValueOfKey(KEY_UPDATE_SHORTCUT_TEXT)) {
            keyValueDB.getStrOfKey(KEY_UPDATE_SHORTCUT_TEXT, "")
        } else null
    }

    /**
     * isNewVersion is set from whether apk info is present, without comparing versions.
     */
    fun logSuccess(log : CheckUpdateLog, result: ApkInfo?, versionName : Int){
        log.endTime = System.currentTimeMillis()
        log.isNewVersion = result != null

        log.currentVersion = versionName
        log.newVersion = result?.version
        log.status = 0

        log.sendLog()
    }

    /**
     * Copies the error code and the throwable's message into the log before sending it.
     */
    fun logError(log : CheckUpdateLog, result: KErrorResult){
        log.endTime = System.currentTimeMillis()
        log.status = 1
        log.errorCode = result.errorCode
        log.errorDescription = result.throwable.message

        log.sendLog()
    }

}
