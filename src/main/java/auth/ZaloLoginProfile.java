/*
 * Profile of a logged-in account holding name, id and avatar URL, any of which may be null.
 * Equality, hash and text form all cover the three fields, and a null field is treated as a value
 * in its own right rather than rejected.
 */
package auth;

import app.auto.HashCodeUtils;
import app.compound.media.StringAppender;
import kotlin.jvm.internal.Intrinsics;

public final class ZaloLoginProfile {
    public final String name;
    public final String id;
    public final String avatarUrl;

    public ZaloLoginProfile(String name, String id, String avatarUrl) {
        this.name = name;
        this.id = id;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final int hashCode() {
        int combineHash;
        // A null name contributes 0, so with a null name combineHash starts from 0.
        int hashCode = (this.name == null ? 0 : this.name.hashCode()) * 31;
        combineHash = HashCodeUtils.combineHash(this.id, hashCode, 31);
        // A null avatar URL adds 0 to the combined hash.
        return (this.avatarUrl == null ? 0 : this.avatarUrl.hashCode()) + combineHash;
    }

    @Override
    public final String toString() {
        return StringAppender.append(new StringBuilder("ZaloLoginProfile(name=").append(this.name)
                .append(", id=").append(this.id).append(", avatarUrl="), this.avatarUrl, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZaloLoginProfile)) {
            return false;
        }
        ZaloLoginProfile zaloLoginProfile = (ZaloLoginProfile) obj;
        // areEqual makes two null names equal and a null against a non-null unequal; the same
        // holds for id and avatarUrl below.
        if (!Intrinsics.areEqual(this.name, zaloLoginProfile.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, zaloLoginProfile.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarUrl, zaloLoginProfile.avatarUrl)) {
            return false;
        }
        return true;
    }
}
