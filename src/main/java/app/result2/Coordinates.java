/*
 * Immutable latitude/longitude pair with value equality and a compact "lat,lon" text form.
 */
package app.result2;

import kotlin.jvm.internal.Intrinsics;

public final class Coordinates {

    public final double latitude;

    public final double longitude;


    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Boxes both doubles, so Double.equals rules apply: NaN equals NaN, while 0.0 and -0.0 are
     * unequal. Latitude is compared first, then longitude.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coordinates)) {
            return false;
        }
        Coordinates coordinates = (Coordinates) obj;
        if (!Intrinsics.areEqual(Double.valueOf(this.latitude), Double.valueOf(coordinates.latitude))) {
            return false;
        }
        return Intrinsics.areEqual(Double.valueOf(this.longitude), Double.valueOf(coordinates.longitude));
    }

    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.latitude);
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitude);
        // Each field is hashed like Double.hashCode, folding the high 32 bits into the low ones.
        // The results are combined as latHash*31 + lonHash, matching the boxed equality above.
        return (((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)));
    }

    /**
     * No spaces or labels. For example, latitude 1.5 and longitude 2.0 print as "1.5,2.0".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.latitude);
        sb.append(',');
        sb.append(this.longitude);
        return sb.toString();
    }
}
