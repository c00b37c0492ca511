/*
 * Holds a coordinate pair with an optional name and full address.
 */
package ai.zalo.kiki.core.app.dao.directive_classifiers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address(
    var lat: Double,
    var lon: Double,
    val name: String? = null,
    val fullAddress: String? = null
)
