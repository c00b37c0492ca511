/*
 * Describes a map request as a type string, a MapTarget payload and the executeApps list, with
 * value equality over all three fields. Only executeApps is required to be non-null.
 */
package app.compound.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MapInfo {
    public final String type;
    public final MapTarget data;
    public final List<String> executeApps;

    public MapInfo(String str, MapTarget mapTarget, List<String> list) {
        Intrinsics.checkNotNullParameter(list, "executeApps");
        this.type = str;
        this.data = mapTarget;
        this.executeApps = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapInfo)) {
            return false;
        }
        MapInfo mapInfo = (MapInfo) obj;
        String str = mapInfo.type;
        // Two MapInfo values are equal only if their data are equal by MapTarget.equals.
        // GotechDirection compares fields, but TextMapData keeps identity equality, so two
        // TextMapData with the same text differ.
        return Intrinsics.areEqual(this.type, str) && Intrinsics.areEqual(this.data, mapInfo.data) && Intrinsics.areEqual(this.executeApps, mapInfo.executeApps);
    }

    /**
     * type and data may be null here, as in equals; a null one hashes as 0.
     * Example: the hashes combine as executeApps + (data + type*31)*31.
     */
    public final int hashCode() {
        return this.executeApps.hashCode() + (((this.data == null ? 0 : this.data.hashCode()) + ((this.type == null ? 0 : this.type.hashCode()) * 31)) * 31);
    }

    public final String toString() {
        // Prints data through its own toString. A GotechDirection payload therefore shows every
        // field except counter.
        return "MapInfo(type=" + this.type + ", data=" + this.data + ", executeApps=" + this.executeApps + ")";
    }
}
