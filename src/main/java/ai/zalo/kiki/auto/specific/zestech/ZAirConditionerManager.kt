/*
 * Implements AirConditioner by translating each AirCommand into calls on an AirconditionManagement
 * instance or its companion helpers. The anonymous subclass held in airConditionManagement
 * receives the connection callback and keeps airConditionerAvailable, which isACSupported reports.
 * Power and temperature steps are sent as a two-command list. Absolute temperature, wind speed and
 * seat heat go through helper objects' execute after a range check against the companion limits.
 * Relative wind changes read the current level, add or subtract one, and reuse setWindLevel's
 * bounds.
 */
package ai.zalo.kiki.auto.specific.zestech

import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase
import app.directive4.AirConditioner
import android.content.Context

/**
 * ctx is used only to construct the management object.
 */
class ZAirConditionerManager(ctx : Context, val loggingUseCase: LoggingUseCase) : AirConditioner {

    companion object {
        const val MAX_TEMP = 30
        const val MIN_TEMP = 16
        const val INC_STEP = 1
        const val DEC_STEP = 1

        const val MIN_SEAT_DRYING = 1
        const val MAX_SEAT_DRYING = 3

        const val MAX_WIND = 7
        const val MIN_WIND = 1
        const val INC_WIND_STEP = 1
        const val DEC_WIND_STEP = 1
    }

    /**
     * Written only by canInfoConnect: it stays false until a state of 1 arrives, and any other
     * state sets it back to false.
     */
    private var airConditionerAvailable = false

    /**
     * Built together with this class, so the management object exists before any command method
     * runs; showdialog here only makes a debugLog call.
     */
    val airConditionManagement: AirconditionManagement = object : AirconditionManagement(ctx, loggingUseCase) {
        override fun canInfoConnect(state: Int) {
            airConditionerAvailable = (1 == state)
        }

        override fun showdialog(n: Int) {
            debugLog("Already set value")
        }
    }

    fun turnOnAirConditioner() : Boolean {
        // If the power status already reads 1, nothing is sent and false is returned. Otherwise
        // the _1 then _0 commands are sent, in that order, in one call.
        if (AirconditionManagement.getAirCurrentValue(AirConditionCommand.Air_PW_Status_Str) == 1) {
            debugLog("Turn on AC fail")
            return false
        }
        val args: ArrayList<String> = ArrayList<String>()
        args.add(AirConditionCommand.AIR_PW_ONOFF_CMD_1)
        args.add(AirConditionCommand.AIR_PW_ONOFF_CMD_0)
        airConditionManagement.AirconditionSendCommand(args)
        return true
    }

    fun turnOffAirConditioner() : Boolean {
        // Sends the same command pair as turnOnAirConditioner; only this status check, where 0
        // means already off, distinguishes the two.
        if (AirconditionManagement.getAirCurrentValue(AirConditionCommand.Air_PW_Status_Str) == 0) {
            debugLog("Turn off AC fail")
            return false
        }
        val args: ArrayList<String> = ArrayList<String>()
        args.add(AirConditionCommand.AIR_PW_ONOFF_CMD_1)
        args.add(AirConditionCommand.AIR_PW_ONOFF_CMD_0)
        airConditionManagement.AirconditionSendCommand(args)
        return true
    }

    fun switchInnerWinds() {
        debugLog("Switch inner wind")
        airConditionManagement.AirWindInternalExternalSwitch(true)
    }

    fun switchOuterWinds() {
        debugLog("Switch outer wind")
        airConditionManagement.AirWindInternalExternalSwitch(false)
    }

    /**
     * No bounds or status check is made: each call sends one up pair and returns true, so MAX_TEMP
     * is not applied here.
     */
    fun increaseAirConditioner() : Boolean {
        var args: ArrayList<String> = ArrayList<String>()
        args.add(AirConditionCommand.AIR_TEMPUP_CMD_1)
        args.add(AirConditionCommand.AIR_TEMPUP_CMD_0)
        airConditionManagement.AirconditionSendCommand(args)
        return true
    }

    fun decreaseAirConditioner() : Boolean {
        var args: ArrayList<String> = ArrayList<String>()
        args.add(AirConditionCommand.AIR_TEMPDW_CMD_1)
        args.add(AirConditionCommand.AIR_TEMPDW_CMD_0)
        airConditionManagement.AirconditionSendCommand(args)
        return true
    }

    fun setWindLevel(level: Int): Boolean {
        debugLog("Set wind level $level")
        // Levels outside MIN_WIND..MAX_WIND (1..7) send nothing and return false.
        if (level <= MAX_WIND && level >= MIN_WIND) {
            AirconditionManagement.airSetWindSpeed().execute(level)
            return true
        }
        return false
    }

    fun increaseWindLevel(): Boolean {
        // For example, a current level of 7 gives 8, which setWindLevel rejects and returns false;
        // likewise, decreasing from level 1 gives 0 and is rejected.
        val newWindLevel = AirconditionManagement.getAirCurrentValue(AirConditionCommand.Air_WindVar_Status_Str) + INC_WIND_STEP
        debugLog("Increase wind level $newWindLevel")
        return setWindLevel(newWindLevel)
    }

    fun decreaseWindLevel(): Boolean {
        val newWindLevel = AirconditionManagement.getAirCurrentValue(AirConditionCommand.Air_WindVar_Status_Str) - DEC_WIND_STEP
        debugLog("Decrease wind level $newWindLevel")
        return setWindLevel(newWindLevel)
    }

    fun turnOnWindowDrying() {
        airConditionManagement.AirFrontWindowsHeating(true)
    }

    fun turnOffWindowDrying() {
        airConditionManagement.AirFrontWindowsHeating(false)
    }

    fun turnOnWheelDrying() {
        airConditionManagement.AirWheelHeating(true)
    }

    fun turnOffWheelDrying() {
        airConditionManagement.AirWheelHeating(false)
    }

    fun setAirConditionerTemp(temp: Int): Boolean {
        try {
            debugLog("Set temp AC: $temp degree")
            // The range is inclusive, 16..30. An out-of-range value returns false, and so does an
            // exception from execute, after a debugLog call.
            if (temp in MIN_TEMP..MAX_TEMP) {
                AirconditionManagement.setACtemp(loggingUseCase).execute(temp)
                return true
            }
        } catch (e: Exception) {
            debugLog("Set temp AC exp: " + e.message)
        }
        return false
    }

    /**
     * Set level of seat drying
     */
    fun setLevelOfSeatDrying(level: Int): Boolean {
        // MIN_SEAT_DRYING until MAX_SEAT_DRYING + 1 is 1..3 inclusive. Level 0 is rejected here,
        // so turning the heat off goes through turnOffSeatDrying, which sends 0 directly.
        if (level in MIN_SEAT_DRYING until MAX_SEAT_DRYING + 1) {
            debugLog("Set seat drying level $level")
            AirconditionManagement.airSetLeftSeatHeat(loggingUseCase).execute(level)
            return true
        }
        return false
    }

    /**
     * The Boolean result of setAirConditionerTemp is dropped, as in the three setters below.
     */
    fun setMaxAirConditioner() {
        setAirConditionerTemp(MAX_TEMP)
    }

    fun setMinAirCondtioner() {
        setAirConditionerTemp(MIN_TEMP)
    }

    fun setMaxWindLevel() {
        setWindLevel(MAX_WIND)
    }

    fun setMinWindLevel() {
        setWindLevel(MIN_WIND)
    }

    fun turnOffSeatDrying() {
        AirconditionManagement.airSetLeftSeatHeat(loggingUseCase).execute(0)
    }

    /**
     * Reflects the last state passed to canInfoConnect.
     */
    fun isAirConditionerAvailable():Boolean = airConditionerAvailable

    override fun isACSupported(): Boolean = isAirConditionerAvailable()

    /**
     * The strings built at call sites are still evaluated and then discarded.
     */
    private fun debugLog(s: String) {
        // Logging is disabled
    }

    /**
     * Send command to control ac
     */
    override fun sendAirCommand(command: AirConditioner.AirCommand, vararg data: Any) {
        // Any exception is swallowed, including a missing data[0] or a non-Int value for SET_AIR_TEMP,
        // SET_WIND_LEVEL and TURN_ON_SEAT_DRYING_LEVEL. The Boolean results are discarded.
        try {
            debugLog("Skill call $command")
            // Commands not listed fall to the empty else and do nothing.
            when (command) {
                AirConditioner.AirCommand.TURN_ON_TEMP -> turnOnAirConditioner()
                AirConditioner.AirCommand.TURN_OFF_TEMP -> turnOffAirConditioner()
                AirConditioner.AirCommand.INC_AIR_TEMP -> increaseAirConditioner()
                AirConditioner.AirCommand.DEC_AIR_TEMP -> decreaseAirConditioner()
                AirConditioner.AirCommand.SET_AIR_TEMP -> setAirConditionerTemp(data[0] as Int)
                AirConditioner.AirCommand.SET_INNER_WIND -> switchInnerWinds()
                AirConditioner.AirCommand.SET_OUTER_WIND -> switchOuterWinds()
                AirConditioner.AirCommand.INC_WIND_LEVEL -> increaseWindLevel()
                AirConditioner.AirCommand.DEC_WIND_LEVEL -> decreaseWindLevel()
                AirConditioner.AirCommand.SET_WIND_LEVEL -> setWindLevel(data[0] as Int)
                AirConditioner.AirCommand.TURN_ON_WINDOW_DRYING -> turnOnWindowDrying()
                AirConditioner.AirCommand.TURN_OFF_WINDOW_DRYING -> turnOffWindowDrying()
                AirConditioner.AirCommand.TURN_ON_WHEEL_DRYING -> turnOnWheelDrying()
                AirConditioner.AirCommand.TURN_OFF_WHEEL_DRYING -> turnOffWheelDrying()
                AirConditioner.AirCommand.TURN_ON_SEAT_DRYING_LEVEL -> setLevelOfSeatDrying(data[0] as Int)
                AirConditioner.AirCommand.TURN_OFF_SEAT_DRYING -> turnOffSeatDrying()
                else -> { }
            }
        } catch (e :Exception) {}
    }
}
