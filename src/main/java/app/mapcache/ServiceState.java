/*
 * Marker types for a service's states, each a singleton class with no fields. ServiceStateGroup
 * marks a subset of them that can be tested with instanceof, and the rest implement ServiceState
 * directly.
 */
package app.mapcache;

public interface ServiceState {

    /**
     * Empty sub-interface. ActiveState, ErrorState, IdleState, PausedState and StoppedState
     * implement it; ResetState, InitState, DoneState, ReadyState and WaitState do not.
     */
    public interface ServiceStateGroup extends ServiceState {
    }

    public static final class ActiveState implements ServiceStateGroup {
        /**
         * No class here overrides equals, so states compare by identity through their shared
         * instance fields.
         */
        public static final ActiveState instance = new ActiveState();
    }

    public static final class ResetState implements ServiceState {
        public static final ResetState instance = new ResetState();
    }

    public static final class InitState implements ServiceState {
        public static final InitState instance = new InitState();
    }

    public static final class DoneState implements ServiceState {
        public static final DoneState instance = new DoneState();
    }

    public static final class ErrorState implements ServiceStateGroup {
        public static final ErrorState instance = new ErrorState();
    }

    public static final class IdleState implements ServiceStateGroup {
        public static final IdleState instance = new IdleState();
    }

    public static final class PausedState implements ServiceStateGroup {
        public static final PausedState instance = new PausedState();
    }

    public static final class ReadyState implements ServiceState {
        public static final ReadyState instance = new ReadyState();
    }

    public static final class StoppedState implements ServiceStateGroup {
        public static final StoppedState instance = new StoppedState();
    }

    public static final class WaitState implements ServiceState {
        public static final WaitState instance = new WaitState();
    }
}
