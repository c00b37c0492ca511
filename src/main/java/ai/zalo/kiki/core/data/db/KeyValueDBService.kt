/*
 * Declares typed reads and writes over the app's key-value store, plus two helpers for the stored
 * navigation-app setting. It redeclares the string operations of KeyValueObjectDB, so JSON object
 * storage runs on the same store.
 */
package ai.zalo.kiki.core.data.db

/**
 * The app's key-value store (implemented by ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl).
 */
interface KeyValueDBService : KeyValueObjectDB {
    override fun getStrOfKey(key: String, defValue: String): String
    override fun saveStrValue(key: String, value: String)
    fun getBoolOfKey(key: String, defValue: Boolean): Boolean
    fun saveBoolValue(key: String, value: Boolean)
    fun getIntValue(key: String, defValue: Int): Int
    fun saveIntValue(key: String, value: Int)
    fun getLongOfKey(key: String, defValue: Long): Long
    fun saveLongValue(key: String, value: Long)
    override fun deleteKey(key: String)
    override fun existValueOfKey(key: String): Boolean
    /**
     * Gives the entries whose keys begin with tag, with values typed only as Any.
     */
    fun queryAllKeyStartsWith(tag: String): List<Map.Entry<String, Any>>
}

private const val KEY_CURRENT_SETTING_NAV_APPS = "extra:system_settings_nav_app"

fun KeyValueDBService.saveCurrentSettingNavApps(value: String) {
    saveStrValue(KEY_CURRENT_SETTING_NAV_APPS, value)
}

fun KeyValueDBService.getCurrentSettingNavApps(): String? {
    // The existence check makes an absent key read as null rather than as the default.
    return if (existValueOfKey(KEY_CURRENT_SETTING_NAV_APPS)) getStrOfKey(KEY_CURRENT_SETTING_NAV_APPS, "") else null
}
