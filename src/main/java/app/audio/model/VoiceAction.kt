/*
 * A hierarchy of actions for an NLP reply. Each subclass holds only the data for one kind of
 * command, such as apps, media, maps, speech, air conditioning, cameras, volume, timers or the MP3
 * player, and none of them has behaviour. Nested open classes group related actions, so a type
 * check can match a whole group or a single member.
 */
package app.audio.model

/**
 * One action of an NLP reply in the older data layer (mapToNLPIntent builds them from the
 * directives). actionId and the ids it waits on are set after the action is built.
 */
open class VoiceAction {
    /**
     * The defaults are an empty string and an empty list, so an action that is never linked has no
     * id and waits on nothing.
     */
    var actionId: String = ""
    var previousRequiredActionIds: List<String> = emptyList()

    /**
     * Shared as the type field of OpenAppAction, ExternalAction, MediaAction and CarMapAction.
     */
    enum class ActionType {
        OPEN_APP, CALL_GOTECH, PLAY_RADIO_APP, PLAY_TV_APP, PENALTY, PLAY_MUSIC, PLAY_VIDEO,
        MAP_DIRECTION, UNKNOWN
    }

    /**
     * Used by both GCameraAction and ZCameraAction.
     */
    enum class CameraDirection { FRONT, LEFT, RIGHT, TWO_SIDES, REAR, JOURNEY }

    data class OpenAppAction(
        val packageName: String,
        val query: String,
        val type: ActionType,
        val packageNames: List<String>
    ) : VoiceAction()

    data class ExternalAction(
        val packageName: String,
        val query: String,
        val type: ActionType,
        val name: String
    ) : VoiceAction()

    data class AppAction(val appType: String, val packages: String) : VoiceAction()

    data class MessageInput(val speechText: String, val suggestionText: List<String>) : VoiceAction()

    data class Translator(val speechText: String, val englishAudioLink: String) : VoiceAction()

    data class MediaAction(
        val packageName: String,
        val query: String,
        val type: ActionType,
        val utterText: String
    ) : VoiceAction()

    data class CarMapAction(
        val packageName: String,
        val query: String,
        val type: ActionType,
        val lat: Double,
        val lon: Double
    ) : VoiceAction()

    data class MapDirection(val url: String) : VoiceAction()

    data class SpeechSynthesizer(val speechText: String) : VoiceAction()

    /**
     * Carries an int id and a type instead of text, unlike SpeechSynthesizer.
     */
    data class SpeechSynthesizerOffline(
        val rawId: Int,
        val type: String,
        val isEmptySpeech: Boolean
    ) : VoiceAction()

    /** Air-conditioning actions: a field the directive left out stays null. */
    data class AirWindAction(val innerWind: Boolean?, val increase: Boolean?, val level: Int?) : VoiceAction()

    /**
     * As in AirWindAction, each nullable field is null when the directive did not give it.
     */
    data class AirTempAction(val turnOn: Boolean?, val increase: Boolean?, val temp: Int?) : VoiceAction()

    /**
     * type is a plain Int that cannot be null, unlike the other fields.
     */
    data class AirDryAction(val type: Int, val turnOn: Boolean?, val level: Int?) : VoiceAction()

    data class GCameraAction(val direction: CameraDirection) : VoiceAction()

    data class ZCameraAction(val direction: CameraDirection) : VoiceAction()

    /**
     * DisplayCard, VolumeAction, TimerAction and Mp3PlayerAction are open groups, so a check
     * against the group type matches every nested subclass.
     */
    open class DisplayCard : VoiceAction() {
        data class SimpleCardTemplate(val text: String) : DisplayCard()
    }

    open class VolumeAction : VoiceAction() {
        /**
         * VolumeUp and VolumeDown are plain classes, not data classes, so two instances are never
         * equal; only their type carries meaning.
         */
        class VolumeUp : VolumeAction()
        class VolumeDown : VolumeAction()
        /**
         * The range of percent is not checked here.
         */
        data class VolumeAdjust(val percent: Float) : VolumeAction()
    }

    open class TimerAction : VoiceAction() {
        data class DurationTimer(val duration: Int) : TimerAction()

        /**
         * Schedule is open and not a data class, so its instances compare by identity rather than
         * by their fields.
         */
        open class Schedule(
            val day: Int,
            val month: Int,
            val year: Int,
            val hour: Int,
            val minute: Int,
            val repeatType: RepeatType,
            val name: String
        ) : TimerAction() {
            /**
             * Always passes "reminder" as the name. Note that repeatType comes last here but sixth
             * in Schedule's parameter list.
             */
            class ReminderTask(
                day: Int,
                month: Int,
                year: Int,
                hour: Int,
                minute: Int,
                val task: String,
                repeatType: RepeatType
            ) : Schedule(day, month, year, hour, minute, repeatType, "reminder")
        }

        /**
         * Nested in TimerAction but used as Schedule's repeatType.
         */
        enum class RepeatType { NONE, DAILY, WEEKDAYS, WEEKEND, WEEKLY }
    }

    open class Mp3PlayerAction : VoiceAction() {
        enum class Mp3ControlType { REPLAY, RESUME, PREV, NEXT, STOP }

        data class Mp3Control(val type: Mp3ControlType) : Mp3PlayerAction()
        data class Mp3OpenCategory(val category: String) : Mp3PlayerAction()
        data class Mp3Open(val link: String, val type: String) : Mp3PlayerAction()
        data class Mp3StopTimer(val timeOut: Long) : Mp3PlayerAction()
        /**
         * Mp3Like, Mp3Block and Mp3AskCurrentSong carry no data, and as plain classes they compare
         * by identity.
         */
        class Mp3Like : Mp3PlayerAction()
        class Mp3Block : Mp3PlayerAction()
        class Mp3AskCurrentSong : Mp3PlayerAction()
    }
}
