/*
 * Declares config lookups by key in three styles: blocking Sync getters, suspend getters and
 * callback getters. Each takes a default value and a useCache flag.
 */
package ai.zalo.kiki.core.app.config.logic

interface ConfigUseCase {
    suspend fun syncConfigAsync()
    fun syncConfig()
    suspend fun forceSyncConfigAsync()
    fun getMap(key: String): Map<String, Any>
    fun optMap(key: String, useCache: Boolean): Map<String, Any>
    fun getBoolSync(key: String, defValue: Boolean, useCache: Boolean = true): Boolean
    fun getIntSync(key: String, defValue: Int, useCache: Boolean = true): Int
    fun getStrSync(key: String, defValue: String, useCache: Boolean = true): String

    /**
     * Unlike getInt and getStr, both getBool overloads default useCache to false, while
     * getBoolSync defaults it to true.
     */
    suspend fun getBool(key: String, defValue: Boolean, useCache: Boolean = false): Boolean
    suspend fun getInt(key: String, defValue: Int, useCache: Boolean = true): Int
    suspend fun getStr(key: String, defValue: String, useCache: Boolean = true): String

    fun getBool(key: String, defaultVal: Boolean, callback: (Boolean) -> Unit, useCache: Boolean = false)
    fun getInt(key: String, defaultVal: Int, callback: (Int) -> Unit, useCache: Boolean = true)
    fun getStr(key: String, defaultVal: String, callback: (String) -> Unit, useCache: Boolean = true)

    fun setDefaultConfig(config: Map<String, Any>)
}

/** The cached boolean of a config key, false when the key is unset. */
fun ConfigUseCase.getBoolCached(key: String): Boolean = getBoolSync(key, false, true)
