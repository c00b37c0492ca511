/*
 * Declares marker types that name speed display cases: field-less singletons for the simple cases,
 * and LimitSign types for cases that carry data or need grouping. The nested interfaces let one
 * instanceof check cover a group; for example, SpeedTypeOption covers the fast and slow types but
 * not SpeedTypeDefault.
 */
package app.onboarding3;

import app.mapcache.ServiceState;

import kotlin.jvm.internal.Intrinsics;

public interface SpeedTypeMarker {

    public interface SpeedTypeBase {

        public interface SpeedTypeOption extends SpeedTypeBase {
        }

        public static final class SpeedTypeDefault implements SpeedTypeBase {

            public static final SpeedTypeDefault INSTANCE = new SpeedTypeDefault();
        }

        public static final class SpeedTypeFast implements SpeedTypeOption {

            public static final SpeedTypeFast INSTANCE = new SpeedTypeFast();
        }

        public static final class SpeedTypeSlow implements SpeedTypeOption {

            public static final SpeedTypeSlow INSTANCE = new SpeedTypeSlow();
        }
    }

    /**
     * Like the other field-less types here, it has a public constructor, so other instances
     * besides INSTANCE can exist. Matching with instanceof catches them; comparing with ==
     * INSTANCE does not.
     */
    public static final class Hidden implements SpeedTypeMarker {

        public static final Hidden INSTANCE = new Hidden();
    }

    public static final class UnknownLimit implements SpeedTypeMarker {

        public static final UnknownLimit INSTANCE = new UnknownLimit();
    }

    public static final class InitLoading implements SpeedTypeMarker {

        public static final InitLoading INSTANCE = new InitLoading();
    }

    public static final class Downloading implements SpeedTypeMarker {

        public static final Downloading INSTANCE = new Downloading();
    }

    public static final class GpsLoading implements SpeedTypeMarker {

        public static final GpsLoading INSTANCE = new GpsLoading();
    }

    public static final class LocationMissing implements SpeedTypeMarker {

        public static final LocationMissing INSTANCE = new LocationMissing();
    }

    public interface LimitSign extends SpeedTypeMarker {
    }

    /**
     * Holds a level, a speed type that the constructor requires to be non-null, and a flag.
     */
    public static final class SpeedShowConfig implements LimitSign {

        public final int level;
        public final SpeedTypeBase showSpeedType;
        public final boolean showFlag;

        public SpeedShowConfig(int level, SpeedTypeBase showSpeedType, boolean showFlag) {
            Intrinsics.checkNotNullParameter(showSpeedType, "showSpeedType");
            this.level = level;
            this.showSpeedType = showSpeedType;
            this.showFlag = showFlag;
        }

        // Bit 2 of the mask selects the default speed type.
        public SpeedShowConfig(int level, SpeedTypeBase showSpeedType, int mask) {
            // For example, mask 2 or 3 replaces any given type with SpeedTypeDefault, while mask 0
            // or 4 keeps it. showFlag is false in either case.
            this(level, (mask & 2) != 0 ? SpeedTypeBase.SpeedTypeDefault.INSTANCE : showSpeedType, false);
        }
    }

    /**
     * NoGps and NoNetwork also extend this, so handlers of SpeedAvailabilityBase
     * must cover them as well as SpeedAvailability.
     */
    public static abstract class SpeedAvailabilityBase implements LimitSign {
    }

    /**
     * The availability case that carries data: the service state group it was built with, checked
     * non-null.
     */
    public static final class SpeedAvailability extends SpeedAvailabilityBase {

        public final ServiceState.ServiceStateGroup availability;

        public SpeedAvailability(ServiceState.ServiceStateGroup availability) {
            Intrinsics.checkNotNullParameter(availability, "availability");
            this.availability = availability;
        }
    }

    /**
     * Shared base of NoGps and NoNetwork, which places both under SpeedAvailabilityBase.
     */
    public static abstract class SpeedDefaultBase extends SpeedAvailabilityBase {

        public SpeedDefaultBase(int unused) {
        }
    }

    public static final class NoGps extends SpeedDefaultBase {

        public static final NoGps INSTANCE = new NoGps();

        public NoGps() {
            super(0);
        }
    }

    public static final class NoNetwork extends SpeedDefaultBase {

        public static final NoNetwork INSTANCE = new NoNetwork();

        public NoNetwork() {
            super(0);
        }
    }
}
