/*
 * Models the server's welcome-message rules: a response code, a context of onboard and setup
 * command lists with a version, and refresh timing; each command holds its text, priority, play
 * limit, optional audio link and an action string.
 */
package ai.zalo.kiki.auto.specific.welcome_message.data

data class WelcomeMessageRule(
    val code: Int,
    val data: Context,
    val lastUpdated: Long = System.currentTimeMillis(),
    val periodUpdate: Int = -1,
    var serverTimeInMilli: Long = System.currentTimeMillis()
) {
    data class Context(
        private val onboardMessages: List<Command>,
        val setupMessages: List<Command>,
        val version: Int
    ) {
        /**
         * Exposes the private onboard list under another name; it is the same list reference, not
         * a copy.
         */
        val kikiReadyMessages = onboardMessages
    }

    data class Command(
        val action: String,
        val id: String,
        // -1 for unlimited
        val maxNumberOfTimes: Int = -1,
        val message: String,
        val priority: Int = 0,
        /**
         * audio for welcome message
         */
        val audioLink: String? = null,

        val updatedTime: Long = System.currentTimeMillis()
    ) {
        companion object {
            /**
             * Builds a fresh built-in speak-only command on each access, with unlimited plays.
             */
            val kikiReadyCommand: Command
                get() = Command(
                    Action.SPEAK_ONLY.type,
                    ".kiki_ready", -1, "Tr\u1ee3 l\u00fd Kiki \u0111\u00e3 s\u1eb5n s\u00e0ng"
                )
        }

        /**
         * Any action string other than the two speaking types, including unknown server values,
         * becomes NOTHING.
         */
        val parsedAction: Action
            get() = when (action) {
                Action.SPEAK_ONLY.type -> Action.SPEAK_ONLY
                Action.SPEAK_AND_LISTEN.type -> Action.SPEAK_AND_LISTEN
                else -> Action.NOTHING
            }
    }

    enum class Action(val type: String) {
        //No action
        NOTHING("NOTHING"),

        //Speak and then listen
        SPEAK_AND_LISTEN("SPEAK_AND_LISTEN"),

        //Just Speak
        SPEAK_ONLY("SPEAK_ONLY");

        fun isSpeakAction(): Boolean {
            return this == SPEAK_ONLY || this == SPEAK_AND_LISTEN
        }

        val isListenAfterExecute: Boolean
            get() = this == SPEAK_AND_LISTEN
    }
}
