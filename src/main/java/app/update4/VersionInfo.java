/*
 * Describes one version dialog: a required title and body, two optional button labels and a
 * numeric dialog id. Its equals, hashCode and toString all cover those five fields.
 */
package app.update4;


import kotlin.jvm.internal.Intrinsics;

import app.auto.HashCodeUtils;

public final class VersionInfo {
    public final String content;
    public final int dialogId;
    public final String primaryButton;
    public final String secondaryButton;
    public final String title;

    /**
     * Only title and content are null-checked; either button label may be null.
     */
    public VersionInfo(final int dialogId, final String title, final String content, final String primaryButton, final String secondaryButton) {
        Intrinsics.checkNotNullParameter((Object)title, "title");
        Intrinsics.checkNotNullParameter((Object)content, "content");
        this.title = title;
        this.content = content;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.dialogId = dialogId;
    }

    @Override
    public final int hashCode() {
        // The hash starts at title's hash times 31 and folds in content, then primaryButton, then
        // secondaryButton through HashCodeUtils.combineHash with factor 31. dialogId is added last
        // without multiplying.
        return HashCodeUtils.combineHash(this.secondaryButton, HashCodeUtils.combineHash(this.primaryButton, HashCodeUtils.combineHash(this.content, this.title.hashCode() * 31, 31), 31), 31) + this.dialogId;
    }

    @Override
    public final String toString() {
        // Log labels are the field names.
        final StringBuilder sb = new StringBuilder("VersionInfo(title=");
        sb.append(this.title);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", primaryButton=");
        sb.append(this.primaryButton);
        sb.append(", secondaryButton=");
        sb.append(this.secondaryButton);
        sb.append(", dialogId=");
        // dialogId is appended as an int, then ')' closes the text.
        return sb.append(this.dialogId).append(')').toString();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof VersionInfo)) {
                return false;
            }
            final VersionInfo versionInfo = (VersionInfo)o;
            // Compares the four strings with Intrinsics.areEqual, so two null button labels match,
            // then compares dialogId; any difference returns false.
            if (!Intrinsics.areEqual((Object)this.title, (Object)versionInfo.title) || !Intrinsics.areEqual((Object)this.content, (Object)versionInfo.content) || !Intrinsics.areEqual((Object)this.primaryButton, (Object)versionInfo.primaryButton) || !Intrinsics.areEqual((Object)this.secondaryButton, (Object)versionInfo.secondaryButton) || this.dialogId != versionInfo.dialogId) {
                return false;
            }
        }
        return true;
    }
}
