/*
 * Null-tolerant helpers for the json library's JsonObject and JsonArray. The typed getters return
 * null when a key is absent or when the read raises JsonException. Other helpers write only
 * non-null values, create a nested object when one is missing, and convert between JSON values and
 * Kotlin lists, pairs and maps. getOrCreateIfNotExist builds on getJsonObjectOrNull, and toMap
 * calls itself for nested values.
 */
package ai.zalo.kiki.core.data.type

import json.JsonArray
import json.JsonException
import json.JsonObject

fun JsonObject.copy(jsonObject: JsonObject) {
    // Every key of the argument is put into the receiver with its value; put is called value first
    // and key second, as in the other writes here.
    jsonObject.keys().forEach { put(jsonObject[it], it) }
}

fun JsonObject.getIntOrNull(key: String): Int? {
    try {
        // has is checked first so an absent key gives null without an exception, and a
        // JsonException from getInt also gives null.
        return if (has(key)) getInt(key) else null
    } catch (e: JsonException) {
        return null
    }
}

fun JsonObject.getJsonArrayOrNull(key: String): JsonArray? {
    try {
        if (has(key)) {
            return getJSONArray(key)
        }
        return null
    } catch (e: JsonException) {
        return null
    }
}

fun JsonObject.getJsonObjectOrNull(key: String): JsonObject? {
    try {
        return if (has(key)) getJSONObject(key) else null
    } catch (e: JsonException) {
        return null
    }
}

fun JsonObject.getLongOrNull(key: String): Long? {
    // Unlike the sibling getters, runCatching turns any throwable, not only JsonException, into
    // null.
    return runCatching { if (has(key)) getLong(key) else null }.getOrNull()
}

fun JsonObject.getOrCreateIfNotExist(key: String): JsonObject {
    // An existing nested object is reused; if the key is absent or its value can't be read as an
    // object, a new empty object is stored under the key and returned.
    var jSONObjectOrNull = getJsonObjectOrNull(key)
    if (jSONObjectOrNull != null) {
        return jSONObjectOrNull
    }
    val jSONObject = JsonObject()
    jSONObjectOrNull = jSONObject
    put(jSONObject, key)

    return jSONObjectOrNull
}

fun JsonObject.getOrNull(key: String): Any? {
    return try {
        if (has(key)) get(key) else null
    } catch (e: JsonException) {
        null
    }
}

fun JsonObject.getStringOrNull(key: String): String? {
    try {
        return if (has(key)) getString(key) else null
    } catch (e: JsonException) {
        return null
    }
}

fun JsonObject.putIfNotNull(key: String, obj: Any?) {
    // A null value skips the write, so the key is left as it was rather than set.
    if (obj != null) {
        put(obj, key)
    }
}

fun <T> JsonObject?.safeCreateObject(run: JsonObject.() -> T): T? {
    // A null receiver and any Exception thrown by the block both give null, so callers can't tell
    // them apart.
    return if (this == null) {
        null
    } else {
        try {
            run()
        } catch (e: Exception) {
            null
        }
    }
}

fun <T : List<*>> T.toJSONArray(): JsonArray {
    val jSONArray = JsonArray()
    // Elements are appended one by one, e.g. listOf(1, "a") gives [1,"a"].
    forEach(jSONArray::put)
    return jSONArray
}

/**
 * JsonObject & JsonArray -> Map<String, Any> Recursively
 */
fun JsonObject.toMap(): Map<String, Any> {
    // Nested objects recurse, arrays become lists and other values pass through unchanged.
    val map = (this.keys().asSequence().associateBy ({ it },{
        val value = this[it]
        when (value) {
            is JsonArray -> {
                // Index-keyed object built from the array, converted, then its values as a list
                val arrayIndexes = (0 until value.length()).associate { index ->
                    index.toString() to value[index]
                }
                // For [5, {"k":1}] the object {"0":5,"1":{"k":1}} is converted, so objects inside
                // arrays also become maps, and then only the values are kept.
                JsonObject(arrayIndexes).toMap().values.toList()
            }
            is JsonObject -> {
                value.toMap()
            }
            else -> {
                value
            }
        }
    }))
    return map
}

fun JsonObject?.toMapString(): Map<String, String> {
    // A null receiver gives an empty map, and each value is stored as its toString text.
    if (this == null) return emptyMap()
    val output = mutableMapOf<String, String>()
    this.keys().forEach { key ->
        output[key] = this[key].toString()
    }
    return output
}

fun List<Pair<*, *>>.toPJSONArray(): JsonArray {
    val jSONArray = JsonArray()
    // Each pair becomes a two-element array, e.g. listOf(1 to "a") gives [[1,"a"]].
    forEach {
        val array = JsonArray()
        array.put(it.first)
        array.put(it.second)
        jSONArray.put(array)
    }
    return jSONArray
}

fun JsonArray.getJsonObjectOrNull(index: Int): JsonObject? {
    return try {
        // Only JsonException is turned into null, and no index check is made here.
        getJSONObject(index)
    } catch (e: JsonException) {
        null
    }
}
