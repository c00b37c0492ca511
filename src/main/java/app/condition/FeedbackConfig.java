/*
 * Immutable configuration for feedback banners, parsed from a JSON object. FeedbackConfigParser
 * turns each element of the rule array into a StruggleDialog through its string form and each
 * element of banners into a BannerConfig. It then reads six scalar settings, with fallbacks for
 * absent keys. equals, hashCode and toString cover all eight fields.
 */
package app.condition;

import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;


import json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeedbackConfig {

    /**
     * Kept in JSON array order; unlike FixErrorConfig, the rules are not sorted by priority.
     */
    public final List<StruggleDialog> rules;
    public final List<BannerConfig> banners;
    public final long forceResetDuration;
    public final int resetCondition;
    public final long sessionDuration;
    public final long resetDuration;
    public final int minThreshHold;
    public final int maxThreshHold;

    /**
     * Takes raw ArrayLists and stores them as the List fields. The parameter order puts
     * resetCondition before sessionDuration and resetDuration, and the parser must follow that
     * order.
     */
    public FeedbackConfig(ArrayList rule, ArrayList banner, long forceResetDuration, int resetCondition, long sessionDuration, long resetDuration, int minThreshHold, int maxThreshHold) {
        this.rules = rule;
        this.banners = banner;
        this.forceResetDuration = forceResetDuration;
        this.resetCondition = resetCondition;
        this.sessionDuration = sessionDuration;
        this.resetDuration = resetDuration;
        this.minThreshHold = minThreshHold;
        this.maxThreshHold = maxThreshHold;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FeedbackConfig(rule=");
        sb.append(this.rules);
        sb.append(", banner=");
        sb.append(this.banners);
        sb.append(", fbcForceResetDuration=");
        sb.append(this.forceResetDuration);
        sb.append(", fbcResetCondition=");
        sb.append(this.resetCondition);
        sb.append(", fbcSessionDuration=");
        sb.append(this.sessionDuration);
        sb.append(", fbcResetDuration=");
        sb.append(this.resetDuration);
        sb.append(", minThreshHold=");
        sb.append(this.minThreshHold);
        sb.append(", maxThreshHold=");
        return sb.append(this.maxThreshHold).append(')').toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackConfig)) {
            return false;
        }
        FeedbackConfig feedbackConfig = (FeedbackConfig) obj;
        if (!Intrinsics.areEqual(this.rules, feedbackConfig.rules)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.banners, feedbackConfig.banners)) {
            return false;
        }
        if (this.forceResetDuration != feedbackConfig.forceResetDuration) {
            return false;
        }
        if (this.resetCondition != feedbackConfig.resetCondition) {
            return false;
        }
        if (this.sessionDuration != feedbackConfig.sessionDuration) {
            return false;
        }
        if (this.resetDuration != feedbackConfig.resetDuration) {
            return false;
        }
        if (this.minThreshHold != feedbackConfig.minThreshHold) {
            return false;
        }
        return this.maxThreshHold == feedbackConfig.maxThreshHold;
    }

    public final int hashCode() {
        int iHashCode = ((this.rules.hashCode() * 31) + this.banners.hashCode()) * 31;
        long forceReset = this.forceResetDuration;
        // Each long is folded to an int as value XOR (value >>> 32), the same mix Long.hashCode
        // uses, before it joins the multiplier-31 chain.
        int withCondition = (((iHashCode + ((int) (forceReset ^ (forceReset >>> 32)))) * 31) + this.resetCondition) * 31;
        long session = this.sessionDuration;
        int withSession = withCondition + ((int) (session ^ (session >>> 32)));
        long reset = this.resetDuration;
        return (((((withSession * 31) + ((int) (reset ^ (reset >>> 32)))) * 31) + this.minThreshHold) * 31) + this.maxThreshHold;
    }

    public static final class FeedbackConfigParser {
        public static FeedbackConfig parse(JsonObject json) {
            // Reads rule and banners with getJSONArray, as required arrays, whereas
            // FixErrorConfigParser reads them with optJSONArray and treats a missing array as
            // empty.
            List<JsonObject> listObject = NLPIntentDAOKt.toListObject(json.getJSONArray("rule"));
            // collectionSizeOrDefault returns the list's size here, so the ArrayList is presized
            // to the element count.
            ArrayList rule = new ArrayList(CollectionsKt.collectionSizeOrDefault(listObject, 10));
            for (JsonObject jsonObject : listObject) {
                // Each rule object is turned back into text because StruggleDialogParser.parse is
                // called with a String.
                String string = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(string, "it.toString()");
                rule.add(StruggleDialog.StruggleDialogParser.parse(string));
            }
            List listObject2 = NLPIntentDAOKt.toListObject(json.getJSONArray("banners"));
            ArrayList banner = new ArrayList(CollectionsKt.collectionSizeOrDefault(listObject2, 10));
            Iterator it = listObject2.iterator();
            while (it.hasNext()) {
                banner.add(BannerConfig.BannerConfigParser.parse((JsonObject) it.next()));
            }
            // The opt getters supply the fallbacks: 864000000 for force reset, 259200000 for
            // reset, 3 for the reset condition, 300000 for the session, and 3 and 6 for the min
            // and max thresholds.
            long longOrDefault = json.optLong("fbc_force_reset_duration", 864000000L);
            long longOrDefault2 = json.optLong("fbc_reset_duration", 259200000L);
            int intOrDefault = json.optInt("fbc_reset_condition", 3);
            long longOrDefault3 = json.optLong("fbc_session_duration", 300000L);
            int intOrDefault2 = json.optInt("min_thresh_hold", 3);
            int intOrDefault3 = json.optInt("max_thresh_hold", 6);
            // longOrDefault3 (session) goes before longOrDefault2 (reset) to match the
            // constructor's sessionDuration, resetDuration order, not the order in which the
            // values were read.
            return new FeedbackConfig(rule, banner, longOrDefault, intOrDefault, longOrDefault3, longOrDefault2, intOrDefault2, intOrDefault3);
        }
    }
}
