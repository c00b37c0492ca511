/*
 * Immutable set of seven TtsDetail messages: one announcement and six failure messages. The
 * failures are split by map, media or both, and by a not-installed or a general cause. equals,
 * hashCode and toString each cover every field in the same order, so instances with equal details
 * hash and compare alike.
 */
package app.compound.media;

import kotlin.jvm.internal.Intrinsics;

public final class TtsInfo {
    public final TtsDetail announce;
    public final TtsDetail failMapNotInstall;
    public final TtsDetail failMediaNotInstall;
    public final TtsDetail failBothNotInstall;
    public final TtsDetail failMapGeneral;
    public final TtsDetail failMediaGeneral;
    public final TtsDetail failBothGeneral;

    public TtsInfo(TtsDetail announce, TtsDetail failMapNotInstall, TtsDetail failMediaNotInstall, TtsDetail failBothNotInstall, TtsDetail failMapGeneral, TtsDetail failMediaGeneral, TtsDetail failBothGeneral) {
        super();
        this.announce = announce;
        this.failMapNotInstall = failMapNotInstall;
        this.failMediaNotInstall = failMediaNotInstall;
        this.failBothNotInstall = failBothNotInstall;
        this.failMapGeneral = failMapGeneral;
        this.failMediaGeneral = failMediaGeneral;
        this.failBothGeneral = failBothGeneral;
    }

    public int hashCode() {
        // Starts from announce, then for each later field multiplies by 31 and adds that field's
        // hash. If every detail hashed to 1, the result would be 31^6 + 31^5 + ... + 1 =
        // 917087137, which still fits in an int.
        int result = this.announce.hashCode();
        result = result * 31 + this.failMapNotInstall.hashCode();
        result = result * 31 + this.failMediaNotInstall.hashCode();
        result = result * 31 + this.failBothNotInstall.hashCode();
        result = result * 31 + this.failMapGeneral.hashCode();
        result = result * 31 + this.failMediaGeneral.hashCode();
        result = result * 31 + this.failBothGeneral.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal without any field checks.
        if (this != obj) {
            if (!(obj instanceof TtsInfo)) {
                return false;
            } else {
                TtsInfo other = (TtsInfo) obj;
                // announce is compared first; a single differing detail makes the result false.
                if (Intrinsics.areEqual(this.announce, other.announce)) {
                    if (Intrinsics.areEqual(this.failMapNotInstall, other.failMapNotInstall) && Intrinsics.areEqual(this.failMediaNotInstall, other.failMediaNotInstall) && Intrinsics.areEqual(this.failBothNotInstall, other.failBothNotInstall) && Intrinsics.areEqual(this.failMapGeneral, other.failMapGeneral) && Intrinsics.areEqual(this.failMediaGeneral, other.failMediaGeneral) && Intrinsics.areEqual(this.failBothGeneral, other.failBothGeneral)) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return true;
        }
    }

    public String toString() {
        // The output is labelled TTSInfo and embeds each TtsDetail's own toString, so nested
        // details print in full.
        return "TTSInfo(announce=" + this.announce + ", failMapNotInstall=" + this.failMapNotInstall + ", failMediaNotInstall=" + this.failMediaNotInstall + ", failBothNotInstall=" + this.failBothNotInstall + ", failMapGeneral=" + this.failMapGeneral + ", failMediaGeneral=" + this.failMediaGeneral + ", failBothGeneral=" + this.failBothGeneral + ')';
    }
}
