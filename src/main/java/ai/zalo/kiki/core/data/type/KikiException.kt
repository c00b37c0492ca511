/*
 * An exception with a numeric code, whose message is mess.
 */
package ai.zalo.kiki.core.data.type

data class KikiException(
    val code: Int,
    val mess: String
): Exception(mess)
