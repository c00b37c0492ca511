package app.geocoding;

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address;
import ai.zalo.kiki.core.data.type.KResult;

public interface AddressResolver {
    /**
     * Resolves str, using the extra JSON data, to an Address wrapped in a KResult and delivered
     * through the continuation.
     */
    Object resolveAddress(String str, json.JsonObject jsonObject, kotlin.coroutines.Continuation<? super KResult<Address>> continuation);
}
