/*
 * Holds a condition read from JSON: a query string, an operator, a list of key/operator/value
 * parameters, an integer target and a type. Parser.parse builds an instance from a JsonObject and
 * fills in defaults for absent parameters, target and type. toJson2 writes an instance back out as
 * a JSON string. Params and the outer class both define value equality over all their fields, with
 * hash codes built from the same fields, so instances can be compared or used as map keys.
 */
package app.condition;

import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;

import app.auto.HashCodeUtils;

import app.compound.media.StringAppender;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class StruggleCondition {

    public final String query;

    public final String operator;

    /**
     * Never null when built by parse: it holds either the parsed parameter list or Kotlin's shared
     * immutable EmptyList.
     */
    public final List<Params> bindParams;

    /**
     * Set to -1 by parse when the source object has no targetValue.
     */
    public final int targetValue;

    public final String type;

    public static final class Parser {

        /**
         * An object with only a query and no params yields targetValue -1, type "query" and an
         * empty bindParams, because paramArr is null and the defaults in the optInt and optString
         * calls below apply.
         */
        public static StruggleCondition parse(JsonObject obj) {
            String query = obj.optString("query");
            String operator = obj.optString("operator");
            JsonArray paramArr = obj.optJSONArray("params");
            List<Params> bindParams = null;
            if (paramArr != null) {
                List<JsonObject> listObject = NLPIntentDAOKt.toListObject(paramArr);
                if (listObject != null) {
                    // collectionSizeOrDefault returns the list's size when it is a Collection and
                    // 10 otherwise, so the ArrayList is presized to hold one Params per entry.
                    bindParams = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listObject, 10));
                    for (JsonObject it2 : listObject) {
                        // Each entry's "value" key becomes Params.targetValue, while "key" and
                        // "operator" keep their names.
                        String string = it2.optString("key");
                        String string2 = it2.optString("operator");
                        String string3 = it2.optString("value");
                        bindParams.add(new Params(string, string2, string3));
                    }
                }
            }
            // Covers both a missing params array and a null result from toListObject, so later
            // code can iterate bindParams without a null check.
            if (bindParams == null) {
                bindParams = EmptyList.INSTANCE;
            }
            int targetValue = obj.optInt("targetValue", -1);
            String string4 = obj.optString("type", "query");
            return new StruggleCondition(query, operator, bindParams, targetValue, string4);
        }
    }

    public static final class Params {

        public final String key;

        public final String operator;

        public final String targetValue;

        public Params(String key, String operator, String targetValue) {
            this.key = key;
            this.operator = operator;
            this.targetValue = targetValue;
        }

        /**
         * Dereferences key and targetValue directly, so both must be non-null to hash, while
         * equals tolerates nulls through Intrinsics.areEqual.
         */
        @Override
        public final int hashCode() {
            int result = key.hashCode() * 31;
            return targetValue.hashCode() + HashCodeUtils.combineHash(operator, result, 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("Params(key=");
            sb2.append(key);
            sb2.append(", operator=");
            sb2.append(operator);
            sb2.append(", targetValue=");
            return StringAppender.append(sb2, targetValue, ')');
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Params)) {
                return false;
            }
            Params other2 = (Params) other;
            // Compares the same three fields that feed hashCode, so equal Params always produce
            // equal hash codes.
            return Intrinsics.areEqual(key, other2.key)
                    && Intrinsics.areEqual(operator, other2.operator)
                    && Intrinsics.areEqual(targetValue, other2.targetValue);
        }
    }

    public StruggleCondition(String query, String operator, List<Params> bindParams, int targetValue, String type) {
        this.query = query;
        this.operator = operator;
        this.bindParams = bindParams;
        this.targetValue = targetValue;
        this.type = type;
    }

    @Override
    public final int hashCode() {
        int result = query.hashCode() * 31;
        // Folds query, operator, bindParams, targetValue and type in that order with factor 31.
        // bindParams contributes List.hashCode, which depends on each Params.hashCode and on
        // element order.
        return type.hashCode() + ((((bindParams.hashCode() + HashCodeUtils.combineHash(operator, result, 31)) * 31) + targetValue) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("StruggleCondition(query=");
        sb2.append(query);
        sb2.append(", operator=");
        sb2.append(operator);
        sb2.append(", bindParams=");
        sb2.append(bindParams);
        sb2.append(", targetValue=");
        sb2.append(targetValue);
        sb2.append(", type=");
        return StringAppender.append(sb2, type, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StruggleCondition)) {
            return false;
        }
        StruggleCondition other2 = (StruggleCondition) other;
        // bindParams is compared with List equality, so the same parameters in a different order
        // make two conditions unequal.
        return Intrinsics.areEqual(query, other2.query)
                && Intrinsics.areEqual(operator, other2.operator)
                && Intrinsics.areEqual(bindParams, other2.bindParams)
                && targetValue == other2.targetValue
                && Intrinsics.areEqual(type, other2.type);
    }

    /**
     * Builds a fresh JsonObject holding the scalar fields and a bindParams array with one object
     * per parameter, then returns its string form. Each put call here passes the value before the
     * key name.
     */
    public final String toJson2() {
        JsonObject json = new JsonObject();
        json.put(query, "query");
        json.put(operator, "operator");
        json.put(targetValue, "targetValue");
        json.put(type, "type");
        JsonArray arr = new JsonArray();
        for (Params params : bindParams) {
            JsonObject obj = new JsonObject();
            obj.put(params.key, "key");
            obj.put(params.operator, "operator");
            obj.put(params.targetValue, "targetValue");
            arr.put(obj);
        }
        json.put(arr, "bindParams");
        String jsonObject = json.toString();
        return jsonObject;
    }
}
