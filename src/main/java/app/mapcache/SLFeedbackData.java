/*
 * Immutable feedback record made of an action string, an optional reported speed, a timestamp and
 * an optional request id. equals, hashCode and toString are value-based and cover all four fields.
 */
package app.mapcache;

import app.compound.media.StringAppender;

import kotlin.jvm.internal.Intrinsics;

public final class SLFeedbackData {
    public final String action;
    public final String requestId;
    public final Integer reportedSpeed;
    public final long timestamp;

    // Bits of mask pick the defaults: 4 uses the current time, 8 drops the request id.
    public SLFeedbackData(String action, Integer reportedSpeed, String requestId, int mask) {
        long currentTimeMillis = (mask & 4) != 0 ? System.currentTimeMillis() : 0;
        String id = (mask & 8) != 0 ? null : requestId;
        this.action = action;
        this.reportedSpeed = reportedSpeed;
        this.timestamp = currentTimeMillis;
        this.requestId = id;
    }

    public int hashCode() {
        // action must be non-null here; a null reportedSpeed or requestId hashes as 0.
        int hashCode = (this.action.hashCode() * 31) + (this.reportedSpeed == null ? 0 : this.reportedSpeed.hashCode());
        long time = this.timestamp;
        // The timestamp takes part in both hash and equals, so two otherwise equal records stamped
        // a millisecond apart are not equal.
        return ((hashCode * 31) + ((int) (time ^ (time >>> 32)))) * 31 + (this.requestId == null ? 0 : this.requestId.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SLFeedbackData(action=");
        sb.append(this.action);
        sb.append(", reportedSpeed=");
        sb.append(this.reportedSpeed);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", requestId=");
        return StringAppender.append(sb, this.requestId, ')');
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SLFeedbackData)) {
            return false;
        }
        SLFeedbackData other = (SLFeedbackData) obj;
        if (!Intrinsics.areEqual(this.action, other.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportedSpeed, other.reportedSpeed)) {
            return false;
        }
        // Timestamps are compared exactly; two records built with bit 4 clear both hold 0 and
        // match on this field.
        if (this.timestamp != other.timestamp) {
            return false;
        }
        return Intrinsics.areEqual(this.requestId, other.requestId);
    }
}
