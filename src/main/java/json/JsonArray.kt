/*
 * Wraps an org.json JSONArray. Values go in through unwrap and come out through wrap, and any
 * JSONException from a read or a parse surfaces as JsonException.
 */
package json

import json.JsonObject.Companion.call
import json.JsonObject.Companion.unwrap
import json.JsonObject.Companion.wrap
import org.json.JSONArray

/** The program's JSON array, over org.json's JSONArray; nested values come back as JsonObject / JsonArray. */
class JsonArray internal constructor(@JvmField internal val raw: JSONArray) {

    constructor() : this(JSONArray())

    constructor(text: String) : this(call { JSONArray(text) })

    /**
     * Each element is unwrapped recursively, so a list holding JsonObjects, maps or lists becomes
     * nested org.json values.
     */
    constructor(values: Collection<*>) : this(JSONArray(values.map { unwrap(it) }))

    fun put(value: Any?): JsonArray {
        raw.put(unwrap(value))
        return this
    }

    fun length(): Int = raw.length()

    /**
     * Throws JsonException when the index has no value. A JSON null comes back as JsonObject.NULL
     * rather than null, which is why the !! holds. Nested objects and arrays are wrapped around
     * the same data, so changing them changes this array.
     */
    operator fun get(index: Int): Any = wrap(call { raw.get(index) })!!

    /**
     * Returns null for an index out of range instead of throwing.
     */
    fun opt(index: Int): Any? = wrap(raw.opt(index))

    fun isNull(index: Int): Boolean = raw.isNull(index)

    fun remove(index: Int): Any? = wrap(raw.remove(index))

    fun getString(index: Int): String = call { raw.getString(index) }
    fun getInt(index: Int): Int = call { raw.getInt(index) }
    fun getLong(index: Int): Long = call { raw.getLong(index) }
    fun getDouble(index: Int): Double = call { raw.getDouble(index) }
    fun getBoolean(index: Int): Boolean = call { raw.getBoolean(index) }
    fun getJSONObject(index: Int): JsonObject = JsonObject(call { raw.getJSONObject(index) })
    fun getJSONArray(index: Int): JsonArray = JsonArray(call { raw.getJSONArray(index) })

    @JvmOverloads
    fun optString(index: Int, fallback: String = ""): String = raw.optString(index, fallback)

    @JvmOverloads
    fun optInt(index: Int, fallback: Int = 0): Int = raw.optInt(index, fallback)

    fun optJSONObject(index: Int): JsonObject? = raw.optJSONObject(index)?.let { JsonObject(it) }

    override fun toString(): String = raw.toString()

    fun toString(indentSpaces: Int): String = call { raw.toString(indentSpaces) }

    override fun equals(other: Any?): Boolean = other is JsonArray && other.raw == raw

    override fun hashCode(): Int = raw.hashCode()
}
