/*
 * Latitude/longitude rectangle with inclusive bounds that tests whether an Android Location lies
 * inside it. Equality and hashing cover all four bounds.
 */
package app.mapcache;

import android.location.Location;

import kotlin.jvm.internal.Intrinsics;

public final class BoundingBox {
    public final double maxLat;
    public final double maxLon;
    public final double minLat;
    public final double minLon;

    public BoundingBox(double minLat, double minLon, double maxLat, double maxLon) {
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }

    public final boolean contains(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Each bound is inclusive and written as a negated <= test, so a NaN coordinate fails. For
        // example, a box of lat 10..11 and lon 106..107 contains (11.0, 106.0) but not (11.0001,
        // 106.0).
        if (!(latitude <= this.maxLat)) {
            return false;
        }
        if (!(this.minLat <= latitude)) {
            return false;
        }
        // Bounds do not wrap across ±180: if minLon is greater than maxLon, no longitude passes
        // both checks.
        if (!(longitude <= this.maxLon)) {
            return false;
        }
        return this.minLon <= longitude;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoundingBox)) {
            return false;
        }
        BoundingBox boundingBox = (BoundingBox) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // hashCode, which uses the raw bits.
        if (Double.compare(this.minLat, boundingBox.minLat) != 0) {
            return false;
        }
        if (Double.compare(this.minLon, boundingBox.minLon) != 0) {
            return false;
        }
        if (Double.compare(this.maxLat, boundingBox.maxLat) != 0) {
            return false;
        }
        return Double.compare(this.maxLon, boundingBox.maxLon) == 0;
    }

    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.minLat);
        long doubleToLongBits2 = Double.doubleToLongBits(this.minLon);
        long doubleToLongBits3 = Double.doubleToLongBits(this.maxLat);
        long doubleToLongBits4 = Double.doubleToLongBits(this.maxLon);
        // Each double's 64 bits are folded to 32 by XOR of the high and low halves. The results
        // are then combined with a multiply-by-31 chain in the order minLat, minLon, maxLat,
        // maxLon.
        return (((((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)))) * 31) + ((int) (doubleToLongBits4 ^ (doubleToLongBits4 >>> 32)));
    }

    public String toString() {
        // The labels read minLong and maxLong, while the fields are minLon and maxLon.
        return "BoundingBox(minLat=" + this.minLat + ", minLong=" + this.minLon + ", maxLat=" + this.maxLat + ", maxLong=" + this.maxLon + ')';
    }
}
