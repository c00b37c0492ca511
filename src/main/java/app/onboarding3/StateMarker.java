/*
 * Declares three field-less singleton markers, None, Side and Badge, under one StateMarker type,
 * so a single value names one of the three cases.
 */
package app.onboarding3;

public interface StateMarker {

    public static final class None implements StateMarker {

        public static final None INSTANCE = new None();
    }

    public static final class Side implements StateMarker {

        public static final Side INSTANCE = new Side();
    }

    public static final class Badge implements StateMarker {

        public static final Badge INSTANCE = new Badge();
    }
}
