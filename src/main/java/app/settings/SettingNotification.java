/*
 * Models a notification with a title, content and up to two buttons, compared by value. equals
 * checks the four fields in turn null-safely, leaving button comparison to SettingButton.equals,
 * and hashCode mixes the same fields so equal notifications hash alike.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;
import app.auto.HashCodeUtils;

public final class SettingNotification {

    public final String title;

    public final String content;

    public final SettingButton positiveButton;

    public final SettingButton negativeButton;

    public SettingNotification(String title, String content, SettingButton positiveButton, SettingButton negativeButton) {
        this.title = title;
        this.content = content;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SettingNotification)) return false;

        var that = (SettingNotification) other;

        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.content, that.content)) return false;
        if (!Intrinsics.areEqual(this.positiveButton, that.positiveButton)) return false;
        if (!Intrinsics.areEqual(this.negativeButton, that.negativeButton)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = HashCodeUtils.combineHash(content, title.hashCode() * 31, 31);
        // The positive button's hash, or 0 when absent, is added and the sum multiplied by 31
        // before the negative button is added, so swapping the two buttons usually changes the
        // hash.
        hash = (hash + (positiveButton != null ? positiveButton.hashCode() : 0)) * 31;
        return hash + (negativeButton != null ? negativeButton.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SettingNotification(title=" + this.title + ", content=" + this.content + ", positiveButton=" + this.positiveButton + ", negativeButton=" + this.negativeButton + ")";
    }
}
