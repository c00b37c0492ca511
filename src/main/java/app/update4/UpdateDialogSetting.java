/*
 * Holds the title, body and spoken notification text of an update dialog. All three are required
 * to be non-null, and equality, hash and string form are built from those three strings.
 */
package app.update4;

import kotlin.jvm.internal.Intrinsics;

import app.auto.HashCodeUtils;

import app.compound.media.StringAppender;

public final class UpdateDialogSetting {
    public final String notificationSpeech;
    public final String content;
    public final String title;

    public UpdateDialogSetting(final String title, final String content, final String notificationSpeech) {
        Intrinsics.checkNotNullParameter((Object)title, "title");
        Intrinsics.checkNotNullParameter((Object)content, "content");
        Intrinsics.checkNotNullParameter((Object)notificationSpeech, "notificationSpeech");
        this.title = title;
        this.content = content;
        this.notificationSpeech = notificationSpeech;
    }

    @Override
    public final int hashCode() {
        // Starts from title's hash times 31, folds content in through HashCodeUtils.combineHash
        // with factor 31, then adds notificationSpeech's hash; it uses the same three fields that
        // equals compares.
        return HashCodeUtils.combineHash(this.content, this.title.hashCode() * 31, 31) + this.notificationSpeech.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("UpdateDialogSetting(title=");
        sb.append(this.title);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", notificationSpeech=");
        // StringAppender.append adds notificationSpeech and the closing ')', and its result is
        // returned as the text.
        return StringAppender.append(sb, this.notificationSpeech, ')');
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof UpdateDialogSetting)) {
                return false;
            }
            final UpdateDialogSetting updateDialogSetting = (UpdateDialogSetting)o;
            // Checks title, content and notificationSpeech in that order and stops at the first
            // difference.
            return Intrinsics.areEqual((Object)this.title, (Object)updateDialogSetting.title) && Intrinsics.areEqual((Object)this.content, (Object)updateDialogSetting.content) && Intrinsics.areEqual((Object)this.notificationSpeech, (Object)updateDialogSetting.notificationSpeech);
        }
        return true;
    }
}
