/*
 * Immutable banner description with value equality, built from JSON by the nested parser.
 * BannerConfigParser reads bannerActions.positive and bannerActions.negative through
 * StruggleActionParser, plus bannerTitle, bannerMessage and id, and leaves the dismiss action
 * null. equals, hashCode and toString cover the same five fields, so lists of banners inside
 * FeedbackConfig and FixErrorConfig compare by content.
 */
package app.condition;

import ai.zalo.kiki.core.app.post_request.model.StruggleAction;

import kotlin.jvm.internal.Intrinsics;

import json.JsonObject;

public final class BannerConfig {

    public final BannerActions actions;
    public final String title;
    public final String message;
    public final int id;
    /**
     * Initialised to null and not set by the constructor, so in practice it never separates two
     * instances in equals or hashCode.
     */
    public final Integer iconType = null;

    public BannerConfig(BannerActions bannerActions, String bannerTitle, String bannerMessage, int bannerId) {
        this.actions = bannerActions;
        this.title = bannerTitle;
        this.message = bannerMessage;
        this.id = bannerId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerConfig)) {
            return false;
        }
        BannerConfig bannerConfig = (BannerConfig) obj;
        if (!Intrinsics.areEqual(this.actions, bannerConfig.actions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, bannerConfig.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, bannerConfig.message)) {
            return false;
        }
        if (this.id != bannerConfig.id) {
            return false;
        }
        return Intrinsics.areEqual(this.iconType, bannerConfig.iconType);
    }

    /**
     * Folds the fields in equals order with a multiplier of 31, using 0 for null references; for
     * example all references null and id 7 give ((0*31+0)*31+0)*31 + 7 = 7, times 31 is 217, plus
     * 0 for iconType is 217.
     */
    public final int hashCode() {
        BannerActions bannerActions = this.actions;
        int iHashCode = (bannerActions == null ? 0 : bannerActions.hashCode()) * 31;
        String str = this.title;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.message;
        int iHashCode3 = (((iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31) + this.id) * 31;
        Integer num = this.iconType;
        return iHashCode3 + (num != null ? num.hashCode() : 0);
    }

    public final String toString() {
        return "BannerConfig(bannerActions=" + this.actions + ", bannerTitle=" + this.title + ", bannerMessage=" + this.message + ", bannerId=" + this.id + ", iconType=" + this.iconType + ")";
    }

    public static final class BannerConfigParser {
        public static BannerConfig parse(JsonObject json) {
            Intrinsics.checkNotNullParameter(json, "json");
            // The bannerActions object is looked up twice, once for each side, and the dismiss
            // slot is filled with null rather than read from JSON.
            return new BannerConfig(new BannerActions(StruggleAction.StruggleActionParser.parse(json.getJSONObject("bannerActions").getJSONObject("positive")), StruggleAction.StruggleActionParser.parse(json.getJSONObject("bannerActions").getJSONObject("negative")), null), json.getString("bannerTitle"), json.getString("bannerMessage"), json.getInt("id"));
        }
    }
}
