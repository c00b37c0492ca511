/*
 * Immutable value pairing an ExecuteResult with notification details (whether to notify, the text,
 * a raw backup id and a raw type) and an error code. The primary constructor rejects null for its
 * three object fields. The second constructor fills in defaults chosen by a bit mask. equals,
 * hashCode and toString each cover all six fields in declaration order.
 */
package app.directive.result;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;

import app.auto.HashCodeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Mp3ExecuteResult {
    public final ExecuteResult executeResult;
    public final boolean needToNotifyMsg;
    public final String notifyText;
    public final int notifyRawBackupId;
    public final String rawType;
    public final int errorCode;

    public Mp3ExecuteResult(ExecuteResult executeResult, boolean needToNotifyMsg, String notifyText, int notifyRawBackupId, String rawType, int errorCode) {
        Intrinsics.checkNotNullParameter(executeResult, "executeResult");
        Intrinsics.checkNotNullParameter(notifyText, "notifyText");
        Intrinsics.checkNotNullParameter(rawType, "rawType");

        this.executeResult = executeResult;
        this.needToNotifyMsg = needToNotifyMsg;
        this.notifyText = notifyText;
        this.notifyRawBackupId = notifyRawBackupId;
        this.rawType = rawType;
        this.errorCode = errorCode;
    }

    /**
     * Applies defaults chosen by bits of n before delegating: 2 clears needToNotifyMsg, 4 and 16
     * blank notifyText and rawType, 8 sets notifyRawBackupId to -1, and 32 zeroes errorCode; bit 1
     * is not read because executeResult has no default. For n = 10 (2|8), only needToNotifyMsg and
     * notifyRawBackupId are replaced. A null notifyText or rawType gets past the primary
     * constructor's check only when its bit is set.
     */
    public Mp3ExecuteResult(ExecuteResult executeResult, boolean needToNotifyMsg, String notifyText, int notifyRawBackupId, String rawType, int errorCode, int n) {
        this(executeResult, (n & 2) != 0 ? false : needToNotifyMsg,
                (n & 4) != 0 ? "" : notifyText,
                (n & 8) != 0 ? -1 : notifyRawBackupId,
                (n & 16) != 0 ? "" : rawType,
                (n & 32) != 0 ? 0 : errorCode);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold over the fields in declaration order, counting the boolean
        // as 1 or 0 and mixing the strings in through HashCodeUtils.combineHash.
        int result = (this.executeResult.hashCode() * 31 + (this.needToNotifyMsg ? 1 : 0)) * 31;
        result = (HashCodeUtils.combineHash(this.notifyText, result, 31) + this.notifyRawBackupId) * 31;
        return HashCodeUtils.combineHash(this.rawType, result, 31) + this.errorCode;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Mp3ExecuteResult(executeResult=").append(this.executeResult)
                .append(", needToNofifyMsg=").append(this.needToNotifyMsg).append(", notifyText=").append(this.notifyText)
                .append(", notifyRawBackupId=").append(this.notifyRawBackupId).append(", rawType=").append(this.rawType)
                .append(", errorCode=").append(this.errorCode).append(')').toString();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Mp3ExecuteResult)) {
            return false;
        }
        Mp3ExecuteResult other = (Mp3ExecuteResult)object;
        // executeResult is compared by reference, while the strings below go through
        // Intrinsics.areEqual.
        if (this.executeResult != other.executeResult) {
            return false;
        }
        if (this.needToNotifyMsg != other.needToNotifyMsg) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notifyText, other.notifyText)) {
            return false;
        }
        if (this.notifyRawBackupId != other.notifyRawBackupId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rawType, other.rawType)) {
            return false;
        }
        return this.errorCode == other.errorCode;
    }
}
