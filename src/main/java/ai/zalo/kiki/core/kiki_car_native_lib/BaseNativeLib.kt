/*
 * Wraps a car native-library adapter and exposes its metadata and skills through guarded calls.
 * init must run first: it builds the adapter over an opened Mp3BroadcastBlock, or over a null
 * device when DeviceNotFoundException is thrown, and assigns the lateinit field. Every metadata
 * and skill member goes through ensureNativeLib, which returns a caller-supplied default when init
 * has not run or the action throws an Exception. Separately, prop runs getprop once and
 * isAndroidBox scans its lines.
 */
package ai.zalo.kiki.core.kiki_car_native_lib

import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib
import android.content.Context
import android.os.Build
import android.util.Log
import broadcast.Mp3BroadcastBlock
import app.fenbenix.NativeLibAdapter
import app.device.DeviceNotFoundException
import driver.NewInHouseCarNativeLibDriver
import json.JsonObject
import skill.Skill
import skill.SkillResult
import java.io.BufferedReader
import java.io.InputStreamReader

open class BaseNativeLib {

    private val TAG = "BaseNativeLib"
    /**
     * Assigned only in init; ensureNativeLib checks isInitialized so calls made before init return
     * defaults instead of throwing.
     */
    private lateinit var nativeLib: FactoryFenbeNixLib

    // Lines printed by getprop; empty if they cannot be read
    val prop: List<String> by lazy {
        // Declared outside the try so finally can destroy the process even when reading fails;
        // lazy caches the lines, including an empty list, for this instance.
        var process: Process? = null
        try {
            process = ProcessBuilder().command("/system/bin/getprop").redirectErrorStream(true).start()
            BufferedReader(InputStreamReader(process?.inputStream)).use { it.readLines() }
        } catch (e: Throwable) {
            emptyList()
        } finally {
            process?.destroy()
        }
    }

    val isAndroidBox by lazy {
        // False whenever prop is empty, since no line can match the prefix.
        prop.any { it.startsWith("[suding.carplay.reverse.") }
    }

    val isSplitScreenSupported: Boolean by lazy {
        // Cached by lazy, so reading this before init fixes it at false for this instance.
        ensureNativeLib(false) {
            val json = JsonObject(nativeLib.getMeta())
            json.has("is_support_split_screen") && json.getBoolean("is_support_split_screen")
        }
    }

    /**
     * Ensures the native lib is initialized and executes the given block.
     * If the native lib is not initialized, returns the default value.
     *
     * @param defaultVal The value to return if the native lib is not initialized or [action] throws.
     * @param action The block of code to execute if the native lib is initialized.
     * @return The result of [action], or [defaultVal] if the native lib is not initialized or [action] throws.
     */
    fun <T> ensureNativeLib(defaultVal: T, action: () -> T): T {
        // Only Exception is caught; Errors thrown by action still propagate.
        return if (::nativeLib.isInitialized) {
            try {
                action()
            } catch (e: Exception) {
                defaultVal
            }
        } else defaultVal
    }

    fun init(applicationContext: Context, debugCallback: (String) -> Unit = {}) {
        // Only DeviceNotFoundException selects the null-device fallback; any other failure
        // propagates and this call leaves nativeLib unassigned.
        val adapter = try {
            NativeLibAdapter(NewInHouseCarNativeLibDriver(Mp3BroadcastBlock.open(applicationContext))).also {
                debugCallback("Init normally!")
            }
        } catch (e: DeviceNotFoundException) {
            Log.e(TAG, "${e.message}")
            NativeLibAdapter(NewInHouseCarNativeLibDriver(null)).also {
                debugCallback("Init with no device!")
            }
        }
        nativeLib = adapter
        // The debug callback is attached before nativeLib.init runs.
        adapter.assignDebugCallback(debugCallback)
        nativeLib.init(applicationContext)
    }

    fun <T> performSkill(data: String): SkillResult {
        // Bad JSON or an unknown type throws IllegalArgumentException, which ensureNativeLib turns
        // into SkillResult.Failure(); e.g. {"type":"call","number":"123"} becomes
        // CallSkill("123").
        return ensureNativeLib(SkillResult.Failure()) {
            val json = try {
                JsonObject(data)
            } catch (e: Exception) {
                throw IllegalArgumentException("Invalid JSON data: $data")
            }
            when (val type = json.getString("type")) {
                "call" -> {
                    nativeLib.performSkill(Skill.CallSkill(json.getString("number")))
                }

                else -> {
                    throw IllegalArgumentException("Invalid skill type: $type")
                }
            }
        }
    }

    fun <T> performSkillInternally(data: Skill): SkillResult {
        // Takes an already built Skill, skipping the JSON parsing that performSkill does.
        return ensureNativeLib(SkillResult.Failure()) {
            nativeLib.performSkill(data)
        }
    }

    fun getDebugString(): String {
        // The fallback text still names the manufacturer and model, so it is useful before init or
        // after a failure.
        return ensureNativeLib("No device detected! ${Build.MANUFACTURER} - ${Build.MODEL}") {
            buildString {
                append("Device: ").append(Build.MANUFACTURER).append(" - ").append(Build.MODEL).append(" - ")
                append(nativeLib).append('\n')
                append(nativeLib.getMeta())
            }
        }
    }

    fun getPropertiesJsonString(): String? {
        return ensureNativeLib(null) {
            nativeLib.getMeta()
        }
    }

    fun isCallInMeta(): Boolean {
        return ensureNativeLib(false) {
            val meta = nativeLib.getMeta()
            // Checks only that the key is present, not its value.
            JsonObject(meta).has("is_support_call")
        }
    }

    fun isCam360Supported(): Boolean {
        return ensureNativeLib(false) {
            val json = JsonObject(nativeLib.getMeta())
            // A missing key gives false without calling getBoolean; bad JSON gives false through
            // ensureNativeLib.
            json.has("is_support_cam_360") && json.getBoolean("is_support_cam_360")
        }
    }
}
