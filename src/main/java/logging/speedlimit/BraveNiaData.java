/*
 * A value object holding one result record: way id, md5, error message, max speed, version, error
 * code and a JSON features object, any of which may be null. RouteActionLog reads the fields
 * directly to write them into a log entry. equals, hashCode and toString all cover the same seven
 * fields. Two instances with equal fields therefore compare equal and hash alike.
 */
package logging.speedlimit;

import kotlin.jvm.internal.Intrinsics;
import json.JsonObject;

public final class BraveNiaData {
    public final Long wayId;
    public final String md5;
    public final String errorMessage;
    public final Integer maxSpeed;
    public final String version;
    public final Integer errorCode;
    public final JsonObject features;

    /**
     * Each set bit in mask forces one field to null whatever was passed: 1 wayId, 2 md5, 4
     * errorMessage, 8 maxSpeed, 32 errorCode, 64 features. version is always stored as given,
     * because no bit clears it. For example, mask 65 (64 + 1) leaves wayId and features null and
     * keeps the rest, and mask 0 keeps every argument.
     */
    public BraveNiaData(Long wayId, String md5, String errorMessage, Integer maxSpeed, String version, Integer errorCode, JsonObject features, int mask) {
        Long resolvedWayId = (mask & 1) != 0 ? null : wayId;
        String resolvedMd5 = (mask & 2) != 0 ? null : md5;
        String resolvedErrorMessage = (mask & 4) != 0 ? null : errorMessage;
        Integer resolvedMaxSpeed = (mask & 8) != 0 ? null : maxSpeed;
        Integer resolvedErrorCode = (mask & 32) != 0 ? null : errorCode;
        JsonObject resolvedFeatures = (mask & 64) != 0 ? null : features;
        this.wayId = resolvedWayId;
        this.md5 = resolvedMd5;
        this.errorMessage = resolvedErrorMessage;
        this.maxSpeed = resolvedMaxSpeed;
        this.version = version;
        this.errorCode = resolvedErrorCode;
        this.features = resolvedFeatures;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BraveNiaData)) {
            return false;
        }
        BraveNiaData braveNiaData = (BraveNiaData) obj;
        // Compares field by field, treating null as equal to null. The first mismatch returns
        // false.
        if (!Intrinsics.areEqual(this.wayId, braveNiaData.wayId) || !Intrinsics.areEqual(this.md5, braveNiaData.md5) || !Intrinsics.areEqual(this.errorMessage, braveNiaData.errorMessage) || !Intrinsics.areEqual(this.maxSpeed, braveNiaData.maxSpeed) || !Intrinsics.areEqual(this.version, braveNiaData.version) || !Intrinsics.areEqual(this.errorCode, braveNiaData.errorCode) || !Intrinsics.areEqual(this.features, braveNiaData.features)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer featuresHashBox = null;
        Long wayIdValue = this.wayId;
        int featuresHash = 0;
        // A 31-multiplier chain in which null counts as 0 and the last field is added without a
        // multiply. Overflow wraps as int arithmetic does. For example, wayId 1 with every other
        // field null gives 1 times 31 six times, which is 887503681.
        int hashCode = (wayIdValue == null ? 0 : wayIdValue.hashCode()) * 31;
        String md5Value = this.md5;
        int hashCode2 = (hashCode + (md5Value == null ? 0 : md5Value.hashCode())) * 31;
        String errorMessageValue = this.errorMessage;
        int hashCode3 = (hashCode2 + (errorMessageValue == null ? 0 : errorMessageValue.hashCode())) * 31;
        Integer maxSpeedValue = this.maxSpeed;
        int hashCode4 = (hashCode3 + (maxSpeedValue == null ? 0 : maxSpeedValue.hashCode())) * 31;
        String versionValue = this.version;
        int hashCode5 = (hashCode4 + (versionValue == null ? 0 : versionValue.hashCode())) * 31;
        Integer errorCodeValue = this.errorCode;
        int hashCode6 = (hashCode5 + (errorCodeValue == null ? 0 : errorCodeValue.hashCode())) * 31;
        JsonObject featuresValue = this.features;
        // features passes through a boxed Integer, but the result is still its hashCode, or 0 when
        // it is null.
        if (featuresValue != null) {
            featuresHashBox = Integer.valueOf(featuresValue.hashCode());
        }
        if (featuresHashBox != null) {
            featuresHash = featuresHashBox.intValue();
        }
        return hashCode6 + featuresHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BraveNiaData(wayId=");
        sb.append(this.wayId);
        sb.append(", md5=");
        sb.append(this.md5);
        // Labelled errorMsg here, while RouteActionLog writes the same field under error_message.
        sb.append(", errorMsg=");
        sb.append(this.errorMessage);
        sb.append(", maxSpeed=");
        sb.append(this.maxSpeed);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", features=");
        sb.append(this.features);
        sb.append(')');
        return sb.toString();
    }
}
