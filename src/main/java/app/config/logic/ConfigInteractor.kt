/*
 * Serves app configuration lookups by layering a remotely fetched config over a copy persisted in
 * KeyValueDBService. ensureCached fetches once under a mutex, keeps the result in cachedConfig and
 * writes it into localConfig and the store. Each getter starts or awaits that load and then tries
 * three sources in turn: a cachedConfig value of the expected type, then localConfig when allowed,
 * then the caller's default. The non-suspend getters launch the load on Dispatchers.IO and return
 * at once, so until the load finishes they see only local or default values.
 */
package app.config.logic

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.config.service.ConfigService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toMap
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import json.JsonObject

private const val APP_CONFIG_KEY = "app_config_key"
private const val APP_CONFIG_DEFAULT_VALUE = "{}"

internal class ConfigInteractor(
    private val configService: ConfigService, private val keyValueDB: KeyValueDBService
) : ConfigUseCase, CoroutineScope {
    /**
     * Built on first access from the stored JSON string, or from "{}" when nothing is stored; the
     * synchronized wrapper lets callers read it while launched coroutines write to it.
     */
    private val localConfig: MutableMap<String, Any> by lazy {
        Collections.synchronizedMap(
            JsonObject(
                keyValueDB.getStrOfKey(
                    APP_CONFIG_KEY, APP_CONFIG_DEFAULT_VALUE
                )
            ).toMap().toMutableMap()
        )
    }
    /**
     * A null value means either not loaded yet or the last fetch failed, so the next ensureCached
     * call fetches again.
     */
    private var cachedConfig: Map<String, Any>? = null
    private val mutex = Mutex()

    internal suspend fun ensureCached() {
        // This check skips the lock once a load has succeeded; the second check inside the lock
        // stops callers that were waiting on the mutex from fetching again.
        if (cachedConfig != null) return
        mutex.withLock {
            if (cachedConfig == null) {
                handleLogging("Loading config")
                // Only a KSuccessResult with non-null data is cached and stored; any other result
                // leaves cachedConfig null.
                cachedConfig =
                    (configService.getAppConfig() as? KSuccessResult)?.data?.also { configs ->
                        storeConfig(configs)
                        handleLogging("loaded config success: ${configs.size} items")
                    }
            }
        }
    }

    private fun storeConfig(configs: Map<String, Any>) {
        configs.forEach { (key, value) ->
            localConfig[key] = value
        }
        // The saved JSON holds only the given map. In-memory keys missing from it stay in
        // localConfig but are not written to the store.
        keyValueDB.saveStrValue(APP_CONFIG_KEY, JsonObject(configs).toString())
    }

    override suspend fun syncConfigAsync() {
        ensureCached()
    }

    override fun syncConfig() {
        launch {
            ensureCached()
        }
    }

    override suspend fun forceSyncConfigAsync() {
        withContext(Dispatchers.IO) {
            // Clearing the cache forces ensureCached to fetch again. If that fetch fails,
            // cachedConfig stays null and the getters fall back to localConfig.
            cachedConfig = null
            ensureCached()
            val strConfig = keyValueDB.getStrOfKey(
                APP_CONFIG_KEY, APP_CONFIG_DEFAULT_VALUE
            )
            val map = JsonObject(strConfig).toMap()
            // This makes memory match the store. For example, localConfig {a, b} with stored {a,
            // c} becomes {a, c}.
            localConfig.keys.retainAll(map.keys)
            localConfig.putAll(map)
        }
    }

    override fun getBoolSync(key: String, default: Boolean, useLocal: Boolean): Boolean {
        launch {
            ensureCached()
        }
        return when {
            // The type check skips a cached value of the wrong type and falls through to
            // localConfig. There the as? cast turns a mismatch into null, which the trailing elvis
            // replaces with the default.
            cachedConfig?.containsKey(key) == true && cachedConfig?.get(key) is Boolean -> cachedConfig?.get(key) as? Boolean
            useLocal && localConfig.containsKey(key) -> localConfig[key] as? Boolean
            else -> default
        } ?: default
    }

    override fun getIntSync(key: String, default: Int, useLocal: Boolean): Int {
        launch {
            ensureCached()
        }
        return when {
            cachedConfig?.containsKey(key) == true && cachedConfig?.get(key) is Int -> cachedConfig?.get(key) as? Int
            useLocal && localConfig.containsKey(key) -> localConfig[key] as? Int
            else -> default
        } ?: default
    }

    override fun getStrSync(key: String, defValue: String, useLocal: Boolean): String {
        launch {
            ensureCached()
        }
        return when {
            cachedConfig?.containsKey(key) == true && cachedConfig?.get(key) is String -> cachedConfig?.get(key) as? String
            useLocal && localConfig.containsKey(key) -> localConfig[key] as? String
            else -> defValue
        } ?: defValue
    }

    override fun optMap(key: String, useLocal: Boolean): Map<String, Any> {
        launch {
            ensureCached()
        }
        return when {
            // The nullable type check also matches a key stored with a null value; the elvis then
            // turns that into an empty map.
            cachedConfig?.containsKey(key) == true && cachedConfig?.get(key) is Map<*, *>? -> cachedConfig?.get(key) as Map<String, Any>?
            useLocal && localConfig.containsKey(key) -> localConfig[key] as? Map<String, Any>
            else -> null
        } ?: emptyMap()
    }

    /**
     * Unlike optMap, this always consults localConfig, and only when the stored value there is a
     * map.
     */
    override fun getMap(key: String): Map<String, Any> {
        launch {
            ensureCached()
        }
        return when {
            cachedConfig?.containsKey(key) == true && cachedConfig?.get(key) is Map<*, *> -> cachedConfig?.get(key) as? Map<String, Any>
            localConfig.containsKey(key) && localConfig[key] is Map<*, *> -> localConfig[key] as? Map<String, Any>
            else -> emptyMap()
        } ?: emptyMap()
    }

    override suspend fun getStr(key: String, default: String, useLocal: Boolean): String {
        ensureCached()
        return when {
            cachedConfig?.containsKey(key) == true && cachedConfig?.get(key) is String -> cachedConfig?.get(key) as? String
            useLocal && localConfig.containsKey(key) -> localConfig[key] as? String
            else -> default
        } ?: default
    }

    override suspend fun getBool(key: String, default: Boolean, useLocal: Boolean): Boolean {
        ensureCached()
        return when {
            cachedConfig?.containsKey(key) == true && cachedConfig?.get(key) is Boolean -> cachedConfig?.get(key) as? Boolean
            useLocal && localConfig.containsKey(key) -> localConfig[key] as? Boolean
            else -> default
        } ?: default
    }

    override suspend fun getInt(key: String, default: Int, useLocal: Boolean): Int {
        ensureCached()
        return when {
            cachedConfig?.containsKey(key) == true && cachedConfig?.get(key) is Int -> cachedConfig?.get(key) as? Int
            useLocal && localConfig.containsKey(key) -> localConfig[key] as? Int
            else -> default
        } ?: default
    }

    /**
     * The callback runs inside the launched coroutine on Dispatchers.IO, not on the caller's
     * thread.
     */
    override fun getStr(key: String, defValue: String, callback: (String) -> Unit, useLocal: Boolean) {
        launch {
            ensureCached()
            getStr(key, defValue, useLocal).let(callback::invoke)
        }
    }

    override fun getBool(key: String, default: Boolean, callback: (Boolean) -> Unit, useLocal: Boolean) {
        launch {
            ensureCached()
            getBool(key, default, useLocal).let(callback::invoke)
        }
    }

    override fun getInt(key: String, default: Int, callback: (Int) -> Unit, useLocal: Boolean) {
        launch {
            ensureCached()
            getInt(key, default, useLocal).let(callback::invoke)
        }
    }

    override fun setDefaultConfig(defaultValue: Map<String, Any>) {
        // Defaults are applied only when no config has ever been stored. Storing them also fills
        // localConfig, which triggers its lazy load first.
        if (keyValueDB.existValueOfKey(APP_CONFIG_KEY)) return
        storeConfig(defaultValue)
    }

    /**
     * The context holds only Dispatchers.IO, so every coroutine launched here runs on the IO pool
     * with no parent job to cancel it.
     */
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.IO }
}
