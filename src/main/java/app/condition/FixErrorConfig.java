/*
 * Parses and holds the rules, banners and dismiss condition of a banner configuration.
 * FixErrorConfigParser treats both arrays as optional, so a missing array leaves an empty list. A
 * non-empty rule array is parsed into StruggleDialogs and sorted by descending priority; banners
 * keep their JSON order. equals, hashCode and toString cover all three fields.
 */
package app.condition;

import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import kotlin.jvm.internal.Intrinsics;


import kotlin.collections.CollectionsKt;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class FixErrorConfig {

    public final List<StruggleDialog> rules;
    public final List<BannerConfig> banners;
    public final int dismissCondition;

    public FixErrorConfig(List<StruggleDialog> rules, List<BannerConfig> banners, int dismissCondition) {
        this.rules = rules;
        this.banners = banners;
        this.dismissCondition = dismissCondition;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FixErrorConfig(rule=");
        sb.append(this.rules);
        sb.append(", banners=");
        sb.append(this.banners);
        sb.append(", dismissCondition=");
        return sb.append(this.dismissCondition).append(')').toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixErrorConfig)) {
            return false;
        }
        FixErrorConfig fixErrorConfig = (FixErrorConfig) obj;
        if (!Intrinsics.areEqual(this.rules, fixErrorConfig.rules)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.banners, fixErrorConfig.banners)) {
            return false;
        }
        return this.dismissCondition == fixErrorConfig.dismissCondition;
    }

    public final int hashCode() {
        return (((this.rules.hashCode() * 31) + this.banners.hashCode()) * 31) + this.dismissCondition;
    }

    public static final class FixErrorConfigParser {
        public static FixErrorConfig parse(JsonObject json) {
            // Starts as an empty list and is replaced only when a non-empty rule array parses, so
            // this parser never passes null rules.
            List listEmpty = CollectionsKt.emptyList();
            JsonArray jsonArrayOrNull = json.optJSONArray("rule");
            if (jsonArrayOrNull != null) {
                List listObject = NLPIntentDAOKt.toListObject(jsonArrayOrNull);
                if (listObject != null) {
                    ArrayList rulesList = new ArrayList(CollectionsKt.collectionSizeOrDefault(listObject, 10));
                    Iterator it = listObject.iterator();
                    while (it.hasNext()) {
                        String string = ((JsonObject) it.next()).toString();
                        Intrinsics.checkNotNullExpressionValue(string, "it.toString()");
                        rulesList.add(StruggleDialog.StruggleDialogParser.parse(string));
                    }
                    // An empty parsed list is turned into null so the sort is skipped and the
                    // empty list from above is kept; for example "rule": [] yields emptyList().
                    if (!(!rulesList.isEmpty())) {
                        rulesList = null;
                    }
                    // Highest priority first
                    listEmpty = rulesList != null ? CollectionsKt.sortedWith(rulesList, new Comparator() {
                        @Override // java.util.Comparator
                        public final int compare(Object o, Object o1) {
                            // The arguments are reversed (o1 before o) so that higher priorities
                            // sort first: priorities 1, 5, 3 become 5, 3, 1. sortedWith is stable,
                            // so equal priorities keep their JSON order.
                            return Intrinsics.compare(((StruggleDialog) o1).getPriority(), ((StruggleDialog) o).getPriority());
                        }
                    }) : listEmpty;
                }
            }
            // Banners get the same optional handling but no emptiness check and no sort, so an
            // empty JSON array yields an empty ArrayList.
            List listEmpty2 = CollectionsKt.emptyList();
            JsonArray jsonArrayOrNull2 = json.optJSONArray("banners");
            if (jsonArrayOrNull2 != null) {
                List<JsonObject> listObject2 = NLPIntentDAOKt.toListObject(jsonArrayOrNull2);
                if (listObject2 != null) {
                    ArrayList banners = new ArrayList(CollectionsKt.collectionSizeOrDefault(listObject2, 10));
                    Iterator<JsonObject> it2 = listObject2.iterator();
                    while (it2.hasNext()) {
                        banners.add(BannerConfig.BannerConfigParser.parse(it2.next()));
                    }
                    listEmpty2 = banners;
                }
            }
            // The dismiss condition defaults to 3.
            return new FixErrorConfig(listEmpty, listEmpty2, json.optInt("banner_dismiss_condition", 3));
        }
    }
}
