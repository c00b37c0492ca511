/*
 * Immutable latitude/longitude pair with value-based equals, hashCode and toString.
 */
package app.effect;

import kotlin.jvm.internal.Intrinsics;

public final class KikiLocation {
    public final float lat;
    public final float lon;

    public KikiLocation(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KikiLocation)) {
            return false;
        }
        KikiLocation kikiLocation = (KikiLocation) other;
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f.
        // This matches the floatToIntBits values used in hashCode.
        if (Float.compare(this.lat, kikiLocation.lat) == 0) {
            return Float.compare(this.lon, kikiLocation.lon) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the raw bit patterns as lat * 31 + lon, so equal locations always hash alike.
        return Float.floatToIntBits(this.lon) + (Float.floatToIntBits(this.lat) * 31);
    }

    @Override
    public final String toString() {
        return "KikiLocation(lat=" + this.lat + ", lon=" + this.lon + ")";
    }
}
