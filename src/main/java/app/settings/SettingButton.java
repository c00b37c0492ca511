/*
 * Describes a button as a label, an action string and an optional JSON payload, compared by value:
 * equals checks all three fields null-safely, and hashCode folds the same three fields so equal
 * buttons hash alike.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;
import app.auto.HashCodeUtils;

import json.JsonObject;

public final class SettingButton {

    public final String text;

    public final String action;

    public final JsonObject payload;

    public SettingButton(JsonObject payload, String text, String action) {
        this.text = text;
        this.action = action;
        this.payload = payload;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SettingButton)) return false;

        var that = (SettingButton) other;

        if (!Intrinsics.areEqual(this.text, that.text)) return false;
        if (!Intrinsics.areEqual(this.action, that.action)) return false;
        if (!Intrinsics.areEqual(this.payload, that.payload)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = HashCodeUtils.combineHash(action, text.hashCode() * 31, 31);
        // A null payload adds 0, so a button without a payload still hashes.
        return hash + (payload != null ? payload.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SettingButton(text=" + this.text + ", action=" + this.action + ", payload=" + this.payload + ")";
    }
}
