/*
 * Wraps an org.json JSONObject. Values pass through unwrap on the way in and wrap on the way out,
 * and any org.json parse or type error is rethrown as JsonException. addProperty, putString and
 * putBoolean each end in one of the two put methods, which make the call.
 */
package json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The program's JSON object: org.json's JSONObject underneath, with put taking the value first.
 * Nested objects and arrays read from it come back as JsonObject / JsonArray sharing the same data.
 */
class JsonObject internal constructor(@JvmField internal val raw: JSONObject) {

    constructor() : this(JSONObject())

    constructor(text: String) : this(parse(text))

    /**
     * Keys are turned into strings and values are unwrapped, so a map of 1 to listOf(2) becomes
     * {"1":[2]}.
     */
    constructor(map: Map<*, *>) : this(JSONObject(unwrapMap(map)))

    /** put with the name first. */
    fun addProperty(name: String, value: Any?): JsonObject = put(value, name)

    /** Puts value under key (a null value removes the key); returns this. */
    fun put(value: Any?, key: String): JsonObject {
        // org.json refuses NaN and infinite numbers, so put(Double.NaN, "x") throws JsonException.
        // To store a JSON null rather than remove the key, pass NULL.
        call { raw.put(key, unwrap(value)) }
        return this
    }

    /** put with the value first, under the names the Java action logs call. */
    fun putString(value: String?, key: String): JsonObject = put(value, key)
    /**
     * The arguments go key first, so this resolves to the Boolean overload below. It cannot match
     * put(value, key), whose key must be a String.
     */
    fun putBoolean(key: String, value: Boolean): JsonObject = put(key, value)

    fun put(key: String, value: Boolean): JsonObject {
        call { raw.put(key, value) }
        return this
    }

    /**
     * Throws JsonException for a missing key. A JSON null returns NULL, so the !! does not fire
     * for it.
     */
    operator fun get(key: String): Any = wrap(call { raw.get(key) })!!

    fun opt(key: String): Any? = wrap(raw.opt(key))

    fun has(key: String): Boolean = raw.has(key)

    fun isNull(key: String): Boolean = raw.isNull(key)

    fun keys(): Iterator<String> = raw.keys()

    fun length(): Int = raw.length()

    fun remove(key: String): Any? = wrap(raw.remove(key))

    fun getString(key: String): String = call { raw.getString(key) }
    fun getInt(key: String): Int = call { raw.getInt(key) }
    fun getLong(key: String): Long = call { raw.getLong(key) }
    fun getDouble(key: String): Double = call { raw.getDouble(key) }
    fun getBoolean(key: String): Boolean = call { raw.getBoolean(key) }
    fun getJSONObject(key: String): JsonObject = JsonObject(call { raw.getJSONObject(key) })
    fun getJSONArray(key: String): JsonArray = JsonArray(call { raw.getJSONArray(key) })

    @JvmOverloads
    fun optString(key: String, fallback: String = ""): String = raw.optString(key, fallback)

    @JvmOverloads
    fun optInt(key: String, fallback: Int = 0): Int = raw.optInt(key, fallback)

    @JvmOverloads
    fun optLong(key: String, fallback: Long = 0L): Long = raw.optLong(key, fallback)

    /**
     * Falls back to NaN, not 0, when the key is absent or its value is not a number.
     */
    @JvmOverloads
    fun optDouble(key: String, fallback: Double = Double.NaN): Double = raw.optDouble(key, fallback)

    @JvmOverloads
    fun optBoolean(key: String, fallback: Boolean = false): Boolean = raw.optBoolean(key, fallback)

    /**
     * Null when the key is absent or holds something other than an object.
     */
    fun optJSONObject(key: String): JsonObject? = raw.optJSONObject(key)?.let { JsonObject(it) }
    fun optJSONArray(key: String): JsonArray? = raw.optJSONArray(key)?.let { JsonArray(it) }

    override fun toString(): String = raw.toString()

    fun toString(indentSpaces: Int): String = call { raw.toString(indentSpaces) }

    override fun equals(other: Any?): Boolean = other is JsonObject && other.raw == raw

    override fun hashCode(): Int = raw.hashCode()

    companion object {
        @JvmField
        val NULL: Any = JSONObject.NULL

        private fun parse(text: String): JSONObject = call { JSONObject(text) }

        private fun unwrapMap(map: Map<*, *>): Map<*, *> =
            map.entries.associate { (k, v) -> k.toString() to unwrap(v) }

        // A JsonException thrown inside a nested call is passed on as it is, so it is not wrapped
        // twice. Exceptions that are not JSONException pass through untouched.
        internal inline fun <T> call(block: () -> T): T {
            try {
                return block()
            } catch (e: JsonException) {
                throw e
            } catch (e: JSONException) {
                throw JsonException(e.message)
            }
        }

        // Converts recursively, so maps and collections nested at any depth become JSONObject and
        // JSONArray. Any other value, arrays included, goes to org.json unchanged.
        internal fun unwrap(value: Any?): Any? = when (value) {
            is JsonObject -> value.raw
            is JsonArray -> value.raw
            is Map<*, *> -> JSONObject(unwrapMap(value))
            is Collection<*> -> JSONArray(value.map { unwrap(it) })
            else -> value
        }

        internal fun wrap(value: Any?): Any? = when (value) {
            is JSONObject -> JsonObject(value)
            is JSONArray -> JsonArray(value)
            else -> value
        }
    }
}
