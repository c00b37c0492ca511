/*
 * Tracks one playable welcome command with its last play time, server time and play count, capping
 * the reported count at the command's limit.
 */
package ai.zalo.kiki.auto.specific.welcome_message.data

data class WelcomeMessage(
    var command: WelcomeMessageRule.Command,
    var lastPlayedTimeMilli: Long = System.currentTimeMillis(),
    val serverTime: Long,
    private var _numberOfTimesPlayed: Int = 0
) {
    var numberOfTimesPlayed: Int
        get() = if (_numberOfTimesPlayed >= command.maxNumberOfTimes) command.maxNumberOfTimes else _numberOfTimesPlayed
        set(value) {
            _numberOfTimesPlayed = value
        }

    fun wasPlayedMaxTimes(): Boolean {
        // The positive-limit check means an unlimited (-1) command is never maxed.
        return (command.maxNumberOfTimes > 0 && numberOfTimesPlayed >= command.maxNumberOfTimes)
    }
}
