package controllers

/**
 * Process-wide record of the main screen's last launch, so a second launch within a second can be
 * dropped (CarMainActivity).
 */
object LaunchDebouncer {
    /** Time of the last launch in ms, or null when the next launch must not be debounced. */
    var lastActivityLaunchTime: Long? = null

    /** 1 once a launch came within a second of the one before it. */
    var scenarioLaunchApp: Int = 0
}
