package ai.zalo.kiki.core.data.db

/**
 * Read-only key-value source (remote config, or the local store wrapped by keyvalue.KeyValueStore).
 */
interface KeyValueProvider {
    fun existValueOfKey(key: String): Boolean
    fun getStrOfKey(key: String, defValue: String): String
    fun getBoolOfKey(key: String, defValue: Boolean): Boolean
    fun getIntValue(key: String, defValue: Int): Int
    fun getLongOfKey(key: String, defValue: Long): Long
}
