package app.update4;


import kotlin.jvm.internal.Intrinsics;

import app.auto.HashUtils2;

/**
 * Dialog definition. title and content are required non-null. Either button name may be null, and
 * two null names compare as equal.
 */
public final class VersionInfo {
    public final String content;
    public final int id;
    public final String leftButtonName;
    public final String rightButtonName;
    public final String title;

    public VersionInfo(final int id, final String title, final String content, final String leftButtonName, final String rightButtonName) {
        Intrinsics.checkNotNullParameter((Object)title, "title");
        Intrinsics.checkNotNullParameter((Object)content, "content");
        this.title = title;
        this.content = content;
        this.leftButtonName = leftButtonName;
        this.rightButtonName = rightButtonName;
        this.id = id;
    }

    @Override
    public final int hashCode() {
        // Mixes title, content and both button names in that order, then adds id last.
        return HashUtils2.combineHash(this.rightButtonName, HashUtils2.combineHash(this.leftButtonName, HashUtils2.combineHash(this.content, this.title.hashCode() * 31, 31), 31), 31) + this.id;
    }

    @Override
    public final String toString() {
        // Log labels differ from field names: leftButtonName prints as primaryButton,
        // rightButtonName as secondaryButton and id as dialogId.
        final StringBuilder sb = new StringBuilder("VersionInfo(title=");
        sb.append(this.title);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", primaryButton=");
        sb.append(this.leftButtonName);
        sb.append(", secondaryButton=");
        sb.append(this.rightButtonName);
        sb.append(", dialogId=");
        return sb.append(this.id).append(')').toString();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof VersionInfo)) {
                return false;
            }
            final VersionInfo versionInfo = (VersionInfo)o;
            if (!Intrinsics.areEqual((Object)this.title, (Object)versionInfo.title) || !Intrinsics.areEqual((Object)this.content, (Object)versionInfo.content) || !Intrinsics.areEqual((Object)this.leftButtonName, (Object)versionInfo.leftButtonName) || !Intrinsics.areEqual((Object)this.rightButtonName, (Object)versionInfo.rightButtonName) || this.id != versionInfo.id) {
                return false;
            }
        }
        return true;
    }
}
