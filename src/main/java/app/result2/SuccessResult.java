/*
 * LocationResult variant carrying the Coordinates that were obtained. Equality and hashing are
 * delegated to those coordinates.
 */
package app.result2;

import kotlin.jvm.internal.Intrinsics;


public final class SuccessResult extends LocationResult {
    public final Coordinates data;

    public SuccessResult(Coordinates data) {
        this.data = data;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        // areEqual tolerates a null data on either side and otherwise uses Coordinates.equals.
        if (!Intrinsics.areEqual(this.data, ((SuccessResult) obj).data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Unlike equals, this dereferences data directly, so a null data throws here.
        return this.data.hashCode();
    }

    public String toString() {
        return "SuccessResult(data=" + this.data + ')';
    }
}
