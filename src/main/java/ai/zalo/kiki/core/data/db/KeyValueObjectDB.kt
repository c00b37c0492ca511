/*
 * Adds JSON object storage to any string key-value store. A shared Moshi instance turns objects
 * and maps into text that goes through saveStrValue, and parses them back from getStrOfKey.
 * Readers give null for a missing key and for text that fails to parse.
 */
package ai.zalo.kiki.core.data.db

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * A string key-value store that also keeps objects, stored as their JSON text (Moshi).
 * A value that is missing or no longer parses reads as null.
 */
interface KeyValueObjectDB {
    fun existValueOfKey(key: String): Boolean
    fun getStrOfKey(key: String, defValue: String): String
    fun saveStrValue(key: String, value: String)
    fun deleteKey(key: String)

    fun <T> saveObject(key: String, value: T, cls: Class<T>) {
        saveStrValue(key, objectMoshi.adapter(cls).toJson(value))
    }

    fun <T> getObject(key: String, cls: Class<T>): T? {
        if (!existValueOfKey(key)) return null
        return try {
            // Parse errors and type mismatches are caught and give null; a stored JSON null also
            // gives null.
            objectMoshi.adapter(cls).fromJson(getStrOfKey(key, ""))
        } catch (e: Exception) {
            null
        }
    }

    fun <K, V> saveMapObject(key: String, value: Map<K, V>, keyCls: Class<K>, valueCls: Class<V>) {
        // A Class alone loses its generic arguments at runtime, so the Map<K, V> type is built for
        // Moshi from both classes.
        val type = Types.newParameterizedType(Map::class.java, keyCls, valueCls)
        saveStrValue(key, objectMoshi.adapter<Map<K, V>>(type).toJson(value))
    }

    fun <K, V> getMapObject(key: String, keyCls: Class<K>, valueCls: Class<V>): Map<K, V>? {
        if (!existValueOfKey(key)) return null
        val type = Types.newParameterizedType(Map::class.java, keyCls, valueCls)
        return try {
            objectMoshi.adapter<Map<K, V>>(type).fromJson(getStrOfKey(key, ""))
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Built once on first use and shared by every implementation; KotlinJsonAdapterFactory lets Moshi
 * read Kotlin classes by reflection.
 */
private val objectMoshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
