package app.onboarding3;

/**
 * Stateless markers. Each has one shared INSTANCE, so reference comparison is enough.
 */
public interface StateMarker {

    public static final class Idle implements StateMarker {

        public static final Idle INSTANCE = new Idle();
    }

    public static final class Finished implements StateMarker {

        public static final Finished INSTANCE = new Finished();
    }

    public static final class InProgress implements StateMarker {

        public static final InProgress INSTANCE = new InProgress();
    }
}
