/*
 * Immutable value holding one navigation snapshot: its NavState, two timestamps, three text fields
 * and a list of action strings. equals and hashCode both cover all seven fields, so two instances
 * with the same contents compare equal and hash alike.
 */
package app.jalvevik.model;

import ai.zalo.kiki.core.app.jalvevik.data.NavState;

import app.auto.HashCodeUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MapNavigationData {
    public final NavState navState;
    public final long startTimestamp;
    public final long timestamp;
    public final String title;
    public final String text;
    public final String subText;
    public final List<String> actions;

    public MapNavigationData(NavState navState, long startTimestamp, long timestamp, String title, String text, String subText, List<String> actions) {
        this.navState = navState;
        this.startTimestamp = startTimestamp;
        this.timestamp = timestamp;
        this.title = title;
        this.text = text;
        this.subText = subText;
        this.actions = actions;
    }

    /**
     * Compares the fields in declaration order with Intrinsics.areEqual, which treats two nulls as
     * equal. The two long timestamps are compared directly.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapNavigationData)) {
            return false;
        }
        MapNavigationData mapNavigationData = (MapNavigationData) obj;
        if (!Intrinsics.areEqual(this.navState, mapNavigationData.navState)) {
            return false;
        }
        if (this.startTimestamp != mapNavigationData.startTimestamp) {
            return false;
        }
        if (this.timestamp != mapNavigationData.timestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, mapNavigationData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, mapNavigationData.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subText, mapNavigationData.subText)) {
            return false;
        }
        return Intrinsics.areEqual(this.actions, mapNavigationData.actions);
    }

    public int hashCode() {
        // navState and actions are dereferenced directly here, so hashCode needs both non-null
        // even though equals tolerates nulls. Each long is folded as (int)(v ^ (v >>> 32)); for v
        // = 0x100000005 that gives 4.
        int result = ((this.navState.hashCode() * 31) + ((int) (this.startTimestamp ^ (this.startTimestamp >>> 32)))) * 31;
        long time = this.timestamp;
        // The three strings are passed through HashCodeUtils.combineHash with 31, title first, and
        // the list's hash is added last.
        return (HashCodeUtils.combineHash(this.subText, HashCodeUtils.combineHash(this.text, HashCodeUtils.combineHash(this.title, (result + ((int) (time ^ (time >>> 32)))) * 31, 31), 31), 31) + this.actions.hashCode());
    }

    public String toString() {
        NavState navState = this.navState;
        long startTimestamp = this.startTimestamp;
        long timestamp = this.timestamp;
        String title = this.title;
        String text = this.text;
        String subText = this.subText;
        List<String> actions = this.actions;
        // Lists every field in declaration order inside MapNavigationData(...). A null string
        // field appears as the word null, as StringBuilder.append does.
        StringBuilder sb = new StringBuilder()
                .append("MapNavigationData(navState=").append(navState)
                .append(", startTimestamp=").append(startTimestamp)
                .append(", timestamp=").append(timestamp)
                .append(", title=").append(title)
                .append(", text=").append(text)
                .append(", subText=").append(subText)
                .append(", actions=").append(actions)
                .append(")");
        return sb.toString();
    }
}
