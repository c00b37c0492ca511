/*
 * Answers each KeyValueProvider read by passing it straight to the local KeyValueDBService with
 * the same key and default; it keeps no state of its own.
 */
package keyvalue

import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.db.KeyValueProvider

/** The app's local key-value store read as a KeyValueProvider. */
class KeyValueStore(private val db: KeyValueDBService) : KeyValueProvider {
    override fun existValueOfKey(key: String) = db.existValueOfKey(key)
    override fun getStrOfKey(key: String, defValue: String) = db.getStrOfKey(key, defValue)
    override fun getBoolOfKey(key: String, defValue: Boolean) = db.getBoolOfKey(key, defValue)
    override fun getIntValue(key: String, defValue: Int) = db.getIntValue(key, defValue)
    override fun getLongOfKey(key: String, defValue: Long) = db.getLongOfKey(key, defValue)
}
