/*
 * Supplies device details to an attached view. The details come from a preloaded string, from
 * values cached in the key-value store, or from a lookup through deviceInfoUseCase. getDeviceInfo
 * logs a one-time analytics event and loads the info with view callbacks via
 * getDeviceInfoInternal. It then keeps the result in cachedInfo and starts at most one background
 * IO job that refreshes either the full record or only the meta flags. getDeviceInfoNoCallback
 * returns cachedInfo when set and otherwise loads without notifying the view. The store keys
 * DEVICE_INFO_KEY, DEVICE_META_INFO, installed_source_key and PRELOAD_KEY are shared by all these
 * paths.
 */
package app.deviceinfo

import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.DeviceInfoLogger
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.ifSuccess
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.effect.ScopedView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.response.DeviceInfo2
import app.directive4.ValueResolver

/**
 * Presenter for the device info module.
 */
class DeviceInfoPresenter(
    private val deviceInfoUseCase: ConversationStore,
    val keyValueDB: KeyValueDBService,
    private val warrantyCodeService: ValueResolver
) : ScopedView<AssistantApi>() {

    /**
     * Set to true by a successful load in getDeviceInfoInternal or updateDeviceInfo; nothing here
     * sets it back to false.
     */
    var infoLoaded = false
    /**
     * Holds the running background refresh; it is cleared on completion so a later getDeviceInfo
     * call can start a new one.
     */
    private var cacheJob: Job? = null

    // Packages of all apps except those under /data/ that were installed from the Play Store
    @SuppressLint("QueryPermissionsNeeded")
    private fun getPlayStorePackages(context: Context): Set<String> = try {
        val packageManager = context.packageManager
        val apps = packageManager.getInstalledApplications(0)
        apps.filter { app ->
            val apkPath = app.sourceDir
            // API 30 and above use getInstallSourceInfo; older releases use
            // getInstallerPackageName.
            val installSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(app.packageName).installingPackageName
            } else {
                packageManager.getInstallerPackageName(app.packageName)
            }
            // An app is dropped only when both conditions hold, e.g. sourceDir "/data/app/x" with
            // installer "com.android.vending"; an app under /system is kept whatever its
            // installer.
            !(apkPath.startsWith("/data/") && installSource == "com.android.vending")
        }.mapTo(HashSet()) { it.packageName }
    } catch (e: Exception) {
        // A failure for any single package empties the whole result rather than returning a
        // partial set.
        emptySet()
    }

    /**
     * Loads the device info, notifying the view, and refreshes the cached data in the background
     */
    suspend fun getDeviceInfo(context: Context) {
        val isSystemPropertiesLogged =
            keyValueDB.getBoolOfKey("logged_system_properties", false)
        // The flag is saved only after the event is logged, so the event is sent once per store
        // unless logging throws first.
        if (!isSystemPropertiesLogged) {
            val deviceType = context.getString(R.string.device_type)
            AnalyticsLogger.logEventWithAction(
                "new_system_properties",
                DeviceInfoLogger(deviceType)
            )
            keyValueDB.saveBoolValue("logged_system_properties", true)
        }

        val result = getDeviceInfoInternal(context, true)
        // Only a success replaces cachedInfo; an error keeps the previous value.
        result.ifSuccess { value -> cachedInfo = value }

        val existingJob = cacheJob
        // Prevents overlapping refresh jobs when getDeviceInfo is called again while one is still
        // running.
        if (existingJob == null || !existingJob.isActive) {
            cacheJob = launch(Dispatchers.IO) {
                // A full lookup runs only when there is no preload string and no preload was ever
                // recorded; otherwise only the meta flags are recomputed and saved.
                val shouldUpdate = ButtonThemeVariant.getDeviceInfoString(context).isEmpty() &&
                    !keyValueDB.getBoolOfKey("PRELOAD_KEY", false)
                if (shouldUpdate) {
                    updateDeviceInfo(context)
                } else {
                    getMetaData(context)
                }
            }.also { job ->
                job.invokeOnCompletion { cacheJob = null }
            }
        }
    }

    /**
     * Memo shared with getDeviceInfoNoCallback, which returns it without touching the store.
     */
    private var cachedInfo: DeviceInfo2? = null

    /**
     * Loads the device info, notifying the view when [withCallback] is set
     */
    private suspend fun getDeviceInfoInternal(
        context: Context,
        withCallback: Boolean
    ): KResult<DeviceInfo2> {
        val preloadedInfo = ButtonThemeVariant.getDeviceInfoString(context)
        val sharedKeyValueDb = keyValueDB

        // A non-empty preload string wins over any stored value and is re-saved on every call.
        if (preloadedInfo.isNotEmpty()) {
            sharedKeyValueDb.saveStrValue("DEVICE_INFO_KEY", preloadedInfo)
            sharedKeyValueDb.saveBoolValue("PRELOAD_KEY", true)
        }

        val deviceInfo = if (preloadedInfo.isNotEmpty()) {
            preloadedInfo
        } else {
            sharedKeyValueDb.getStrOfKey("DEVICE_INFO_KEY", "")
        }
        // if no device info cached, update it from the device
        if (deviceInfo.isEmpty()) {
            if (withCallback) {
                view?.onDeviceInfoLoading()
            }
            // The result of the full lookup is returned directly, skipping the meta-flag and
            // source steps below.
            val updateResult = updateDeviceInfo(context)
            if (withCallback) {
                when (updateResult) {
                    is KSuccessResult -> view?.onDeviceInfoLoaded(updateResult.data)
                    else -> view?.let {
                        (updateResult as KErrorResult).errorCode
                        it.onDeviceInfoError()
                    }
                }
            }
            return updateResult
        }

        // Cached meta flags are stored as "matched|flagged"
        val cachedMeta = if (sharedKeyValueDb.existValueOfKey("DEVICE_META_INFO")) {
            val cachedGwarranty =
                sharedKeyValueDb.getStrOfKey("DEVICE_META_INFO", "").split('|')
            // A value without '|' (e.g. an empty string) counts as missing and forces a recompute;
            // "true|false" gives matched true and flagged false, and any part other than "true"
            // (case-insensitive) reads as false.
            if(cachedGwarranty.size >= 2) {
                val matched = cachedGwarranty[0].toBoolean()
                val flagged = cachedGwarranty[1].toBoolean()
                MetaFlags(matched, flagged)
            }else null
        } else null
        val needsMetaUpdate = cachedMeta == null
        if(needsMetaUpdate) {
            if (withCallback) {
                view?.onDeviceInfoLoading()
            }
        }

        // getMetaData persists its result, so the next call can parse the cache instead.
        val meta = cachedMeta ?: getMetaData(context)
        val matched = meta.matched
        // The source is decided once and persisted, so a preload string appearing later does not
        // change it.
        val source = if (sharedKeyValueDb.existValueOfKey("installed_source_key")) {
            sharedKeyValueDb.getStrOfKey("installed_source_key", "")
        } else {
            // if preloaded info is present, it's the preload source, else from store
            val value = if (preloadedInfo.isEmpty()) {
                "store"
            } else {
                "preload"
            }
            sharedKeyValueDb.saveStrValue("installed_source_key", value)
            value
        }
        val isWarranty = meta.flagged
        val resultInfo = DeviceInfo2(deviceInfo, source, matched, isWarranty)
        infoLoaded = true
        if (withCallback) {
            view?.onDeviceInfoLoaded(resultInfo)
        }
        return KSuccessResult(resultInfo)
    }

    /**
     * Never notifies the view.
     */
    suspend fun getDeviceInfoNoCallback(context: Context): KResult<DeviceInfo2> {
        val cached = cachedInfo
        if (cached != null) {
            return KSuccessResult(cached)
        }
        val result = getDeviceInfoInternal(context, false)
        return result.ifSuccess { value -> cachedInfo = value }
    }

    /**
     * matched is always true on this path; only flagged comes from isAndroidBoxDevice.
     */
    private suspend fun getMetaData(context: Context): MetaFlags {
        val phoneModel = Build.MODEL
        val installedApps = getPlayStorePackages(context)
        val metaFlagged = deviceInfoUseCase.isAndroidBoxDevice(phoneModel, installedApps)
        return MetaFlags(true, metaFlagged).also {
            keyValueDB.saveStrValue("DEVICE_META_INFO", "${it.matched}|${it.flagged}")

        }
    }

    private suspend fun updateDeviceInfo(context: Context): KResult<DeviceInfo2> {
        val phoneModel = Build.MODEL
        val homeIntent = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) }
        // An empty package name stands in when no default home activity resolves.
        val resolveInfo = context.packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)
        val currentHome = resolveInfo?.activityInfo?.packageName ?: ""
        val installedPackages = getPlayStorePackages(context)
        val result = deviceInfoUseCase.getDeviceInfo(phoneModel, currentHome, installedPackages)
        // On failure nothing is written to the store.
        if (result !is KSuccessResult) return result as KErrorResult
        val value = result.data
        keyValueDB.saveStrValue("DEVICE_INFO_KEY", value.spec)
        keyValueDB.saveStrValue("DEVICE_META_INFO", "${value.hasHalfSupport}|${value.isAndroidBox}")
        infoLoaded = true
        // installed_source_key falls back to "store" here, but the fallback is not saved.
        return KSuccessResult(DeviceInfo2(value.spec, keyValueDB.getStrOfKey("installed_source_key", "store"), value.hasHalfSupport, value.isAndroidBox))
    }

    /**
     * matched and flagged become the third and fourth DeviceInfo2 arguments in
     * getDeviceInfoInternal.
     */
    private class MetaFlags(
        val matched: Boolean,
        val flagged: Boolean
    )
}
