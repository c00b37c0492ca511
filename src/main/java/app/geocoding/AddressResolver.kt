package app.geocoding

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address
import ai.zalo.kiki.core.data.type.KResult

interface AddressResolver {
    /**
     * Resolves str, using the extra JSON data, to an Address wrapped in a KResult.
     */
    suspend fun resolveAddress(str: String, jsonObject: json.JsonObject): KResult<Address>
}
