/*
 * Works out which device profile a head unit belongs to, using a configuration fetched remotely
 * through CarModelApi. getDeviceInfo reads the response's data object and tries several sources in
 * turn: first, the configured package list that shares the most entries with the given packages;
 * next, a regex lookup on system properties; then the model's candidate ids, narrowed by launcher
 * and then by packages. If none of these gives an id, it returns androidCarHead. The Android-box
 * flag comes from matchesModel over is_android_box, and isAndroidBoxDevice reuses matchesModel
 * after its own fetch. Each call fetches and parses the configuration again; the class keeps no
 * state besides the provider.
 */
package app.deviceinfo

import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.os.SystemProperties
import json.JsonArray
import json.JsonObject
import app.model.DeviceInfo
import java.net.UnknownHostException
import java.util.regex.Pattern

/**
 * These thin aliases keep JSON access short; the two-argument getString and getBoolean return the
 * fallback instead of failing when the key is absent.
 */
private fun JsonObject.getObject(key: String) = getJSONObject(key)
private fun JsonObject.optObject(key: String) = optJSONObject(key)
private fun JsonObject.getArray(key: String) = getJSONArray(key)
private fun JsonObject.getString(key: String, fallback: String) = optString(key, fallback)
private fun JsonObject.getBoolean(key: String, fallback: Boolean) = optBoolean(key, fallback)
private fun JsonArray.getObject(index: Int) = getJSONObject(index)
private fun JsonArray.size() = length()

class LocalDeviceInfoService(
    private val serviceProvider: ServiceProvider
) : SearchRepository {
    companion object {
        /**
         * Default profile returned when the model has no candidate ids or when every narrowing
         * step leaves nothing.
         */
        val androidCarHead = DeviceInfo(
            12,
            spec = "ANDROID_CAR_HEAD",
            hasHalfSupport = false,
            isAndroidBox = false
        )

        /**
         * Returns the candidates whose launchers entry contains currentLauncher; otherwise, those
         * with no launchers entry; otherwise, the whole list. Example: list [A,B,C], launchers
         * {A:[L1], B:[L2]}, currentLauncher L2 gives [B]; with L3 it gives [C]; if C were also
         * configured it gives [A,B,C].
         */
        private fun filterByLauncher(
            list: ArrayList<String>,
            launchers: JsonObject,
            currentLauncher: String
        ): List<String> {
            val priority = arrayListOf<String>()
            val secondary = arrayListOf<String>()
            secondary.addAll(list)
            // An id is added to priority once per matching array entry, so a launcher listed twice
            // adds that id twice.
            list.forEach {
                if (launchers.has(it)) {
                    val array = launchers.getArray(it)
                    for (i in 0 until array.size()) {
                        if (currentLauncher == array.getString(i)) {
                            priority.add(it)
                        }
                    }
                    // Any id that has a launchers entry leaves secondary, whether or not it
                    // matched, so secondary holds only unconfigured ids.
                    secondary.remove(it)
                }
            }
            return if (priority.isNotEmpty()) {
                priority
            } else {
                if (secondary.isNotEmpty()) {
                    secondary
                } else {
                    list
                }
            }
        }

        /**
         * Follows the same three-step preference as filterByLauncher, but an id is preferred when
         * any of its configured package names is in deviceUploadPackages.
         */
        private fun filterByPackages(
            list: List<String>,
            packages: JsonObject,
            deviceUploadPackages: Set<String>
        ): List<String> {
            val priority = arrayListOf<String>()
            val secondary = arrayListOf<String>()
            secondary.addAll(list)
            list.forEach { deviceInfoId ->
                if (packages.has(deviceInfoId)) {
                    val array = packages.getArray(deviceInfoId)
                    for (i in 0 until array.size()) {
                        if (deviceUploadPackages.contains(array.getString(i))) {
                            priority.add(deviceInfoId)
                        }
                    }
                    secondary.remove(deviceInfoId)
                }
            }
            return if (priority.isNotEmpty()) {
                priority
            } else {
                if (secondary.isNotEmpty()) {
                    secondary
                } else {
                    list
                }
            }
        }

        /**
         * Each top-level key is a property name, and its object maps regex patterns to a result.
         * The value mapped to the first pattern found in the property's value is returned.
         */
        private fun resolveSystemProperty(systemPropertiesConfig: JsonObject): String? {
            return runCatching {
                for (key in systemPropertiesConfig.keys()) {
                    // A property whose read throws is skipped, and the next property name is
                    // tried.
                    val value = runCatching {
                        SystemProperties.get(key)
                    }.getOrNull() ?: continue
                    val subConfig = systemPropertiesConfig.optObject(key) ?: JsonObject()
                    // Each config key is a regular expression matched against the property value
                    for (subKey in subConfig.keys()) {
                        val pattern = Pattern.compile(subKey)
                        val matcher = pattern.matcher(value)
                        // find() accepts a match anywhere in the value, so pattern 123 matches the
                        // value abc-123.
                        if (matcher.find()) {
                            return@runCatching subConfig.get(subKey)
                        }
                    }
                }
                // The outer runCatching turns an invalid pattern or any other exception into null
                // for the whole lookup.
                return@runCatching null
            }.getOrNull() as String?
        }

        /**
         * An entry counts when its model equals aidl. When use_sub_packages is true, the entry
         * also needs the support package to be installed, or a non-empty packages array that is
         * fully present in packageNames.
         */
        private fun matchesModel(
            modelList: JsonArray,
            aidl: String,
            packageNames: Set<String>
        ): Boolean {
            for (i in 0 until modelList.size()) {
                val modelObj = modelList.getObject(i)
                if (modelObj.getString("model", "") == aidl) {
                    if (modelObj.getBoolean("use_sub_packages", false)) {
                        if (packageNames.contains("ai.zalo.kiki.android_box_support")) {
                            return true
                        }
                        val requiredPackages = modelObj.getArray("packages")
                        val list = buildList {
                            for (j in 0 until requiredPackages.size()) {
                                add(requiredPackages.getString(j))
                            }
                        }
                        val hasAllPackages = list.all { packageNames.contains(it) }
                        // A failed package check moves on to later entries for the same model
                        // instead of returning false.
                        if (list.isEmpty() || !hasAllPackages) {
                            continue
                        }
                    }
                    // Reached directly when use_sub_packages is false or absent, so a bare model
                    // match is enough.
                    return true
                }
            }
            return false
        }
    }

    override suspend fun getDeviceInfo(
        aidl: String,
        currentLauncher: String,
        packageNames: Set<String>
    ): KResult<DeviceInfo> {
        // The service is obtained outside runCatching, so an exception here reaches the caller
        // instead of becoming a KErrorResult.
        val carModelApi = serviceProvider.getService(CarModelApi::class.java, FactoryType.KIKI)
        return runCatching {
            // Everything from the fetch onward runs inside runCatching, so network or parse
            // failures become error results in recover.
            val responseBody = carModelApi.fetchCarModels()
            val jsonObj = JsonObject(responseBody.string())
            val data = jsonObj.getObject("data")
            val models = data.getObject("models")
            val launchers = data.getObject("launchers")
            val packages = data.getObject("packages")
            val systemPropertiesConfig =
                data.optObject("system_properties") ?: JsonObject()
            val halfSupportArray = data.getArray("half_support")
            val halfSupportModels = hashSetOf<String>()
            for (i in 0 until halfSupportArray.size()) {
                halfSupportModels.add(halfSupportArray.getString(i))
            }
            val deviceUploadPackages = packageNames
            // Pick the device whose package list shares the most packages with the given ones
            var maxMatchId: String? = null
            // The comparison is strict, so an id needs at least one shared package; on a tie, the
            // earlier id keeps the place.
            var maxMatchCount = 0
            for (deviceInfoId in packages.keys()) {
                val deviceInfoPackages = packages.getArray(deviceInfoId)
                val list = arrayListOf<String>()
                for (i in 0 until deviceInfoPackages.size()) {
                    list.add(deviceInfoPackages.getString(i))
                }
                // Converting to a set counts duplicate entries once. Example: config [p1,p2,p2]
                // and uploaded {p2,p3} give {p2}, a count of 1.
                val matches = list.toMutableSet().apply {
                    retainAll(deviceUploadPackages)
                }
                if (matches.size > maxMatchCount) {
                    maxMatchCount = matches.size
                    maxMatchId = deviceInfoId
                }
            }
            val isAndroidBox = matchesModel(data.getArray("is_android_box"), aidl, packageNames)
            // True only when aidl is listed in half_support.
            val hasHalfSupport = halfSupportModels.contains(aidl)
            if (maxMatchId != null) {
                // A package overlap decides the profile before system properties or the model list
                // are consulted.
                return@runCatching KSuccessResult(
                    DeviceInfo(
                        4,
                        spec = maxMatchId,
                        hasHalfSupport = hasHalfSupport,
                        isAndroidBox = isAndroidBox
                    )
                )
            }
            val resolveValue = resolveSystemProperty(systemPropertiesConfig)
            // A null or empty lookup result falls through to the model's candidate list.
            if (!resolveValue.isNullOrEmpty()) {
                return@runCatching KSuccessResult(
                    DeviceInfo(
                        4,
                        spec = resolveValue,
                        hasHalfSupport = hasHalfSupport,
                        isAndroidBox = isAndroidBox
                    )
                )
            }
            val deviceInfoOfCurrentModel = arrayListOf<String>()
            if (models.has(aidl)) {
                val modelAndroidPacks = models.getArray(aidl)
                for (i in 0 until modelAndroidPacks.size()) {
                    deviceInfoOfCurrentModel.add(modelAndroidPacks.getString(i))
                }
            }
            // A single candidate needs no narrowing.
            if (deviceInfoOfCurrentModel.size == 1) {
                return@runCatching KSuccessResult(
                    DeviceInfo(
                        4,
                        spec = deviceInfoOfCurrentModel[0],
                        hasHalfSupport = hasHalfSupport,
                        isAndroidBox = isAndroidBox
                    )
                )
            }
            // Covers both a model missing from models and a model with an empty array.
            if (deviceInfoOfCurrentModel.isEmpty()) {
                return@runCatching KSuccessResult(
                    androidCarHead
                )
            }
            val filterByLauncherResult = filterByLauncher(
                deviceInfoOfCurrentModel,
                launchers,
                currentLauncher
            )
            if (filterByLauncherResult.size == 1) {
                // This return leaves getDeviceInfo directly from inside the inline runCatching,
                // skipping recover; the same applies at the packages step below.
                return KSuccessResult(
                    DeviceInfo(
                        4,
                        spec = filterByLauncherResult[0],
                        hasHalfSupport = hasHalfSupport,
                        isAndroidBox = isAndroidBox
                    )
                )
            }
            val filterByPackagesResult =
                filterByPackages(
                    filterByLauncherResult,
                    packages,
                    deviceUploadPackages
                )
            // filterByPackages returns the launcher result unchanged when nothing narrows it, so
            // this takes its first id.
            if (filterByPackagesResult.isNotEmpty()) {
                return KSuccessResult(
                    DeviceInfo(
                        4,
                        spec = filterByPackagesResult[0],
                        hasHalfSupport = hasHalfSupport,
                        isAndroidBox = isAndroidBox
                    )
                )
            }
            KSuccessResult(
                androidCarHead
            )
        }.recover {
            // Only an unknown host gets the extra -494 code; every other failure is wrapped as is.
            when (it) {
                is UnknownHostException -> {
                    KErrorResult(
                        it,
                        -494
                    )
                }

                else -> {
                    KErrorResult(it)
                }
            }
        }.getOrThrow()
    }

    override suspend fun isAndroidBoxDevice(
        aidl: String,
        packageNames: Set<String>
    ): KResult<Boolean> {
        // Unlike getDeviceInfo, this method also catches errors from obtaining the service, and it
        // reads only the is_android_box array.
        return try {
            val carModelApi = serviceProvider.getService(CarModelApi::class.java, FactoryType.KIKI)
            val responseBody = carModelApi.fetchCarModels()
            val jsonObject = JsonObject(responseBody.string())
            val data = jsonObject.getObject("data")
            val isBoxArray = data.getArray("is_android_box")
            KSuccessResult(matchesModel(isBoxArray, aidl, packageNames))
        } catch (e: Exception) {
            KErrorResult(e)
        }
    }

}
