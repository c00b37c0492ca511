/*
 * Converts SherlockRequestLog to and from a flat JSON object of sixteen named fields with Moshi.
 * Reading matches each name against a fixed option list, decodes the value with a per-type adapter
 * and records in a bitmask which fields were seen. If all sixteen appeared the primary constructor
 * is called; otherwise a reflective default-argument constructor fills the missing ones from the
 * class defaults. Writing emits the same sixteen names in the same order.
 */
package ai.zalo.kiki.core.data.network.interceptor.inspector

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SherlockRequestLogJsonAdapter(moshi: Moshi) : JsonAdapter<SherlockRequestLog>() {
  /**
   * A name's position in this list is the index selectName returns and the bit it clears in mask0;
   * for example requestUrl is index 2 and clears bit 2 with 0xfffffffb.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "requestHeaders",
      "requestUrl", "requestBody", "requestContentType", "requestStartTime", "protocol",
      "statusCode", "responseHeaders", "responseBody", "responseContentType", "responseLength",
      "responseTime", "responseError", "responseMessage", "isRedirect")

  /**
   * One adapter serves all ten nullable string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "method")

  /**
   * Used only for requestUrl; a JSON null there throws instead of being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestUrl")

  /**
   * Shared by requestStartTime, responseLength and responseTime; a JSON null for any of them
   * throws at its read site.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "requestStartTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "statusCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isRedirect")

  /**
   * Holds the default-argument constructor after its first reflective lookup, so later reads with
   * absent fields skip the search.
   */
  @Volatile
  private var constructorRef: Constructor<SherlockRequestLog>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SherlockRequestLog").append(')')
    }

  /**
   * Unknown names are skipped, an explicit null for a non-null field throws, and an absent field
   * takes the class default.
   */
  override fun fromJson(reader: JsonReader): SherlockRequestLog? {
    reader.beginObject()
    var method: String? = null
    var requestHeaders: String? = null
    var requestUrl: String? = null
    var requestBody: String? = null
    var requestContentType: String? = null
    // Primitive fields start at 0 or false, not null, because they are passed to newInstance even
    // when absent, and reflection throws on a null primitive argument; the placeholder is ignored
    // while the field's mask bit is still set.
    var requestStartTime: Long? = 0L
    var protocol: String? = null
    var statusCode: Int? = 0
    var responseHeaders: String? = null
    var responseBody: String? = null
    var responseContentType: String? = null
    var responseLength: Long? = 0L
    var responseTime: Long? = 0L
    var responseError: String? = null
    var responseMessage: String? = null
    var isRedirect: Boolean? = false
    // Starts with every bit set; each field read clears its own bit, so a set bit among the low
    // sixteen marks a field that never appeared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // The value is skipped along with the name so the reader stays aligned on the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A nullable field given as JSON null still clears its bit, so the null replaces the
          // class default, unlike an absent field.
          method = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          requestHeaders = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A present but null requestUrl is an error, while an absent requestUrl falls back to
          // the default.
          requestUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestUrl",
              "requestUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          requestBody = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          requestContentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          requestStartTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("requestStartTime", "requestStartTime", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          protocol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
              "statusCode", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          responseHeaders = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          responseBody = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          responseContentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          responseLength = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("responseLength", "responseLength", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          responseTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("responseTime", "responseTime", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          responseError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          responseMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          isRedirect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRedirect",
              "isRedirect", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Equality with 0xffff0000 means all sixteen low bits were cleared, so every field was present
    // and the plain constructor suffices. For JSON holding only requestUrl, mask0 ends as
    // 0xfffffffb and the else branch is taken.
    return if (mask0 == 0xffff0000.toInt()) {
      SherlockRequestLog(
        method = method,
        requestHeaders = requestHeaders,
        requestUrl = requestUrl!!,
        requestBody = requestBody,
        requestContentType = requestContentType,
        requestStartTime = requestStartTime!!,
        protocol = protocol,
        statusCode = statusCode!!,
        responseHeaders = responseHeaders,
        responseBody = responseBody,
        responseContentType = responseContentType,
        responseLength = responseLength!!,
        responseTime = responseTime!!,
        responseError = responseError,
        responseMessage = responseMessage,
        isRedirect = isRedirect!!
      )
    } else {
      // The default-argument constructor takes the sixteen values, then mask0, whose set bits pick
      // the parameters to replace with declared defaults, then a marker argument passed as null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SherlockRequestLog> = constructorRef ?:
          SherlockRequestLog::class.java.getDeclaredConstructor(String::class.javaObjectType,
          String::class.javaObjectType, String::class.java, String::class.javaObjectType,
          String::class.javaObjectType, Long::class.javaPrimitiveType, String::class.javaObjectType,
          Int::class.javaPrimitiveType, String::class.javaObjectType, String::class.javaObjectType,
          String::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          String::class.javaObjectType, String::class.javaObjectType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
          }
      // With only requestUrl given, bit 2 is clear so the parsed URL is kept, and the other
      // fifteen parameters take the class defaults despite the placeholder values passed here.
      localConstructor.newInstance(
        method,
        requestHeaders,
        requestUrl,
        requestBody,
        requestContentType,
        requestStartTime,
        protocol,
        statusCode,
        responseHeaders,
        responseBody,
        responseContentType,
        responseLength,
        responseTime,
        responseError,
        responseMessage,
        isRedirect,
        mask0,
        null
      )
    }
  }

  /**
   * Rejects a null log instead of writing JSON null, then writes each property under the name
   * fromJson recognizes, using the same adapter type that reads it.
   */
  override fun toJson(writer: JsonWriter, log: SherlockRequestLog?) {
    if (log == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    nullableStringAdapter.toJson(writer, log.method)
    writer.name("requestHeaders")
    nullableStringAdapter.toJson(writer, log.requestHeaders)
    writer.name("requestUrl")
    stringAdapter.toJson(writer, log.requestUrl)
    writer.name("requestBody")
    nullableStringAdapter.toJson(writer, log.requestBody)
    writer.name("requestContentType")
    nullableStringAdapter.toJson(writer, log.requestContentType)
    writer.name("requestStartTime")
    longAdapter.toJson(writer, log.requestStartTime)
    writer.name("protocol")
    nullableStringAdapter.toJson(writer, log.protocol)
    writer.name("statusCode")
    intAdapter.toJson(writer, log.statusCode)
    writer.name("responseHeaders")
    nullableStringAdapter.toJson(writer, log.responseHeaders)
    writer.name("responseBody")
    nullableStringAdapter.toJson(writer, log.responseBody)
    writer.name("responseContentType")
    nullableStringAdapter.toJson(writer, log.responseContentType)
    writer.name("responseLength")
    longAdapter.toJson(writer, log.responseLength)
    writer.name("responseTime")
    longAdapter.toJson(writer, log.responseTime)
    writer.name("responseError")
    nullableStringAdapter.toJson(writer, log.responseError)
    writer.name("responseMessage")
    nullableStringAdapter.toJson(writer, log.responseMessage)
    writer.name("isRedirect")
    booleanAdapter.toJson(writer, log.isRedirect)
    writer.endObject()
  }
}
