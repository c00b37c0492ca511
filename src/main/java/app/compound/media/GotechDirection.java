/*
 * Describes a route request as an origin and a destination Address, plus optional geocoding,
 * notification and announcement settings and a version number. The Address objects are held by
 * reference, so a caller that fills in coordinates later changes this value's equality and hash.
 * equals, hashCode and toString are written by hand and all cover the same seven fields.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address;
import actions.AnnouncementConfig;
import actions.MapPermission;
import actions.NotificationConfig;
import actions.ServerGeocoder;
import kotlin.jvm.internal.Intrinsics;

public final class GotechDirection implements MapTarget {
    /**
     * Starts at 0 and is mutable. It is left out of equals, hashCode and toString, so changing it
     * never affects equality.
     */
    public int counter;
    public final Address origin;
    public final Address destination;
    public final MapPermission clientGeocoding;
    public final ServerGeocoder serverGeocoding;
    public final NotificationConfig notification;
    public final AnnouncementConfig announcementConfig;
    public final int version;

    public GotechDirection(Address address, Address address2, MapPermission mapPermission, ServerGeocoder serverGeocoder, NotificationConfig notificationConfig, AnnouncementConfig announcementConfig, int i) {
        this.origin = address;
        this.destination = address2;
        this.clientGeocoding = mapPermission;
        this.serverGeocoding = serverGeocoder;
        this.notification = notificationConfig;
        this.announcementConfig = announcementConfig;
        this.version = i;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GotechDirection(origin=");
        sb.append(this.origin);
        sb.append(", destination=");
        sb.append(this.destination);
        sb.append(", clientGeocoding=");
        sb.append(this.clientGeocoding);
        sb.append(", serverGeocoding=");
        sb.append(this.serverGeocoding);
        sb.append(", notification=");
        sb.append(this.notification);
        sb.append(", announcementConfig=");
        sb.append(this.announcementConfig);
        sb.append(", version=");
        return sb.append(this.version).append(')').toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GotechDirection)) {
            return false;
        }
        GotechDirection gotechDirection = (GotechDirection) obj;
        // Compares each field null-safely through Intrinsics.areEqual, and compares version by
        // value. counter is not compared.
        if (!Intrinsics.areEqual(this.origin, gotechDirection.origin) || !Intrinsics.areEqual(this.destination, gotechDirection.destination) || !Intrinsics.areEqual(this.clientGeocoding, gotechDirection.clientGeocoding) || !Intrinsics.areEqual(this.serverGeocoding, gotechDirection.serverGeocoding) || !Intrinsics.areEqual(this.notification, gotechDirection.notification) || !Intrinsics.areEqual(this.announcementConfig, gotechDirection.announcementConfig) || this.version != gotechDirection.version) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // origin and destination are dereferenced directly, so both must be non-null here. The
        // four optional fields hash as 0 when null.
        int iHashCode = (this.destination.hashCode() + (this.origin.hashCode() * 31)) * 31;
        MapPermission mapPermission = this.clientGeocoding;
        int iHashCode2 = (iHashCode + (mapPermission == null ? 0 : mapPermission.hashCode())) * 31;
        ServerGeocoder serverGeocoder = this.serverGeocoding;
        int iHashCode3 = (iHashCode2 + (serverGeocoder == null ? 0 : serverGeocoder.hashCode())) * 31;
        NotificationConfig notificationConfig = this.notification;
        int iHashCode4 = (iHashCode3 + (notificationConfig == null ? 0 : notificationConfig.hashCode())) * 31;
        AnnouncementConfig announcementConfig = this.announcementConfig;
        // Example: with all four optional fields null, the result is (destination +
        // origin*31)*31^5 + version, wrapping on int overflow. With origin hash 1, destination
        // hash 2 and version 3, that is 33*28629151 + 3 = 944762086.
        return ((iHashCode4 + (announcementConfig != null ? announcementConfig.hashCode() : 0)) * 31) + this.version;
    }
}
