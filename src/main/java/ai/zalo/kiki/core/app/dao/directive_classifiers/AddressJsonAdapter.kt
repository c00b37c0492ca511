/*
 * Hand-written Moshi adapter for Address. fromJson reads fields by index and tracks which optional
 * fields appeared in a bitmask. If all appeared, it calls the primary constructor; otherwise it
 * calls Kotlin's synthetic defaults constructor, cached in constructorRef. toJson always writes
 * all four keys.
 */
package ai.zalo.kiki.core.app.dao.directive_classifiers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {

    /**
     * The order here fixes the indices returned by selectName: 0 lat, 1 lon, 2 name, 3
     * fullAddress.
     */
    private val options = JsonReader.Options.of("lat", "lon", "name", "fullAddress")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): Address {
        reader.beginObject()
        // All bits start set, meaning "use default". Bit 2 (value 4) is cleared for name and bit 3
        // (value 8) for fullAddress.
        var mask0 = -1
        var latitude: Double? = null
        var longitude: Double? = null
        var name: String? = null
        var fullAddress: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    // An explicit JSON null for lat fails immediately, while a missing lat fails
                    // only after the object is fully read.
                    if (latitude == null) {
                        throw Util.unexpectedNull("lat", "lat", reader)
                    }
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("lon", "lon", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so a null name is kept
                    // rather than defaulted.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fullAddress = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff3 means both bits 2 and 3 are cleared. With only name present the mask is
        // 0xfffffffb, so the else branch runs and fullAddress takes its default.
        return if (mask0 == 0xfffffff3.toInt()) {
            Address(
                lat = latitude ?: throw Util.missingProperty("lat", "lat", reader),
                lon = longitude ?: throw Util.missingProperty("lon", "lon", reader),
                name = name,
                fullAddress = fullAddress
            )
        } else {
            // If two threads race here, each does the reflective lookup once and one result is
            // kept, which is harmless.
            val localConstructor: Constructor<Address> =
                this.constructorRef ?: Address::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                latitude ?: throw Util.missingProperty("lat", "lat", reader),
                longitude ?: throw Util.missingProperty("lon", "lon", reader),
                name,
                fullAddress,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Address?) {
        if (value == null) {
            // Null is rejected here, so nullable Address values need a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value.lon)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("fullAddress")
        stringAdapter.toJson(writer, value.fullAddress)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Address").append(")")
        }
    }

    @Volatile
    private var constructorRef: Constructor<Address>? = null
}
