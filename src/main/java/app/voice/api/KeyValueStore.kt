package app.voice.api

/** A small persistent string/boolean key-value store (SPRep keeps it in SharedPreferences). */
interface KeyValueStore {
    fun existValueOfKey(key: String): Boolean
    fun getStrOfKey(key: String, defValue: String): String
    fun getBoolOfKey(key: String, defValue: Boolean): Boolean
    fun saveStrValue(key: String, value: String)
    fun saveBoolValue(key: String, value: Boolean)
    fun deleteKey(key: String)
}
