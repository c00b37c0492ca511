/*
 * Contract for car climate control: a support check and one entry point taking a command from the
 * enum plus free-form arguments.
 */
package app.directive4;

public interface AirConditioner {

    enum AirCommand {
        // Temp
        TURN_ON_TEMP,
        TURN_OFF_TEMP,
        INC_AIR_TEMP,
        DEC_AIR_TEMP,
        SET_AIR_TEMP,

        // Wind
        SET_INNER_WIND,
        SET_OUTER_WIND,
        INC_WIND_LEVEL,
        DEC_WIND_LEVEL,
        SET_WIND_LEVEL,

        // Drying
        TURN_ON_WINDOW_DRYING,
        TURN_OFF_WINDOW_DRYING,
        TURN_ON_WHEEL_DRYING,
        TURN_OFF_WHEEL_DRYING,
        TURN_ON_SEAT_DRYING_LEVEL,
        TURN_OFF_SEAT_DRYING
    }

    boolean isACSupported();

    /**
     * Arguments are untyped varargs, so the count and types for each command are set by
     * implementers, not checked here.
     */
    void sendAirCommand(AirCommand airCommand, Object... args);
}
