/*
 * Defines the command objects a handler executes. A base class carries a name string plus request,
 * session and conversation ids, and nested subclasses cover speech, display cards, the music
 * player, translation, volume, alerts, external app actions, and permission, install and
 * visibility checks. Each subclass fixes or builds its name in its super call. Music and external
 * actions implement ExtractableMediaDirective to map themselves to a MediaType. PlayerMP3Open and
 * ExternalMedia also build a MediaContentReport from logRequestId, so that id must be assigned
 * before a report is made.
 */
package ai.zalo.kiki.core.app.directive_handler.data

import ai.zalo.kiki.core.data.media.MediaContentReport
import ai.zalo.kiki.core.data.media.MediaReportable
import ai.zalo.kiki.core.data.media.MediaType
import ai.zalo.kiki.core.data.media.MediaType.*
import android.content.Intent
import androidx.annotation.Keep
import app.deviceinfo.ButtonThemeVariant
import json.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Subclass properties set through constructors take part in data class equality, but the mutable
 * ids below do not. Two directives with different requestId values can therefore still be equal.
 */
@Keep
open class Directive(val name: String) {

    /**
     * No constructor sets this lateinit field, so whoever builds the directive must assign it.
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var requestId: String

    var previousRequestId: String? = null
    var suggestions: List<String>? = null
    var sessionId: String? = null
    var conversationId: String? = null

    /**
     * Read by both toMediaContentReport implementations, so it must be set before any report is
     * built.
     */
    lateinit var logRequestId: String

    data class SpeechSynthesizer(
        val speechText: String,
        val timeOut: Long?,
        val cacheUrl: String?,
        val cacheAudioLink: String?,
        val cacheable: Boolean,
        val cacheVersion: String
    ) : Directive("speech") {
        /**
         * Returns false for both a null and an empty link.
         */
        fun hasCacheAudioLink() = !cacheAudioLink.isNullOrEmpty()
    }

    data class SpeechSynthesizerOffline(
        val speechRawId: Int,
        val speechType: String,
        val backupActionId: String?,
        val isEmpty: Boolean
    ) : Directive("speech_offline") {

        /**
         * Lists the fields in a different order from the constructor, while the generated equals
         * still compares all four properties.
         */
        override fun toString(): String =
            "SpeechSynthesizerOffline(speechRawId=$speechRawId, speechType=$speechType, isEmpty=$isEmpty, backupActionId=$backupActionId)"

        /**
         * Folds the four properties with the multiply-by-31 scheme, counting isEmpty as 1 or 0 and
         * a null backupActionId as 0. For example, id 2, type hash 10, isEmpty false and no backup
         * give ((2*31+10)*31+0)*31+0 = 69192.
         */
        override fun hashCode(): Int {
            var result = speechRawId
            result = result * 31 + speechType.hashCode()
            result = result * 31 + (if (isEmpty) 1 else 0)
            result = result * 31 + (backupActionId?.hashCode() ?: 0)
            return result
        }
    }

    open class Display : Directive("display") {

        data class SimpleCardTemplate(
            val text: String
        ) : Display()
    }

    open class PlayerMP3(name: String) : Directive(name), ExtractableMediaDirective {

        /**
         * Every PlayerMP3 subclass counts as media, unlike ExternalAction, which decides by its
         * type.
         */
        override fun isMediaDirective(): Boolean {
            return true
        }

        override fun extractMediaDirectiveType(): MediaType {
            // Dispatches on the runtime subclass. PlayerMP3Block, and any other PlayerMP3 not
            // matched here, falls through to ME_MP3_BLOCK.
            return when (this) {
                is PlayerMP3Open -> ME_MP3_OPEN
                is PlayerMP3OpenCategory -> ME_MP3_OPEN_CATEGORY
                is PlayerMP3Control -> when (this.type) {
                    // All five control types are covered, so this inner when needs no else branch.
                    PlayerMP3ControlType.NEXT -> ME_MP3_NEXT
                    PlayerMP3ControlType.PREV -> ME_MP3_PREV
                    PlayerMP3ControlType.RESUME -> ME_MP3_RESUME
                    PlayerMP3ControlType.REPLAY -> ME_MP3_REPLAY
                    PlayerMP3ControlType.STOP -> ME_MP3_STOP
                }
                is PlayerMP3StopTimer -> ME_MP3_STOP_TIMER
                is PlayerMP3AskCurrent -> ME_MP3_ASK_CUR_SONG
                is PlayerMP3Like -> ME_MP3_LIKE
                else ->
                    ME_MP3_BLOCK
            }
        }

        data class PlayerMP3Open(
            val link: String,
            val type: String,
            val idEncode: String
        ) : PlayerMP3("music_song"), MediaReportable {
            /**
             * Declared in the class body, so it is left out of the data class equals, hashCode and
             * toString.
             */
            val SOURCE = "com.zing.mp3"

            override fun toMediaContentReport(): MediaContentReport {
                return MediaContentReport(logRequestId, idEncode, SOURCE)
            }
        }

        data class PlayerMP3OpenCategory(
            val category: String
        ) : PlayerMP3("music_album")

        /**
         * The name is built from the lowercased enum name, so NEXT yields music_control_next.
         */
        data class PlayerMP3Control(val type: PlayerMP3ControlType) :
            PlayerMP3("music_control_${type.toString().lowercase()}")

        data class PlayerMP3StopTimer(val timeOut: Long) :
            PlayerMP3("music_timer")

        class PlayerMP3AskCurrent() :
            PlayerMP3("music_ask_current")

        class PlayerMP3Like() :
            PlayerMP3("music_like")

        class PlayerMP3Block() :
            PlayerMP3("music_block")

        enum class PlayerMP3ControlType {
            NEXT,
            PREV,
            RESUME,
            REPLAY,
            STOP
        }
    }

    data class Translator(val speechText: String, val englishAudioLink: String) :
        Directive("translate")

    abstract class Volume : Directive("volume") {
        class VolumeUp() : Volume()
        class VolumeDown() : Volume()
        /**
         * The percent is passed through as given, and no range is enforced here.
         */
        data class Adjust(val percent: Float) : Volume()
    }

    abstract class Alert(name: String) : Directive(name) {

        data class Timer(val duration: Int) : Alert("timer")

        open class Alarm(
            val day: Int,
            val month: Int,
            val year: Int,
            val hour: Int,
            val minute: Int,
            val repeatType: RepeatType,
            name: String
        ) :
            Alert(name) {
            /**
             * Formats the fields without zero padding, so hour 7 and minute 5 become 7:5. Parsing
             * relies on SimpleDateFormat ignoring the pattern letter count for delimited numeric
             * fields. The month is read as 1-based, and out-of-range values roll over under the
             * default lenient mode. Throws ParseException if the text cannot be parsed.
             */
            fun toDate(): Date {
                val formatData = "dd/MM/yyyy HH:mm"
                val dateFormat = SimpleDateFormat(formatData, Locale.getDefault())

                val date = String.format(
                    Locale.getDefault(),
                    "%d/%d/%d %d:%d",
                    day, month, year, hour, minute
                )
                return dateFormat.parse(date)
            }

            /**
             * Takes the same fields as Alarm but always uses the name reminder, and adds its own
             * reminderText.
             */
            class Reminder(
                day: Int,
                month: Int,
                year: Int,
                hour: Int,
                minute: Int,
                repeatType: RepeatType,
                val reminderText: String
            ) :
                Alarm(day, month, year, hour, minute, repeatType, "reminder")
        }

        enum class RepeatType {
            DAILY,
            WEEKLY,
            WEEKDAYS,
            WEEKEND,
            NONE
        }
    }

    data class MessageInput(val speechText: String, val suggestionText: List<String>) : Directive("message_input")
    open class ExternalAction(
        val pkgName: String,
        val intent: Intent?,
        val query: String,
        val type: ExternalActionType,
        name: String
    ) :
        Directive(name), ExtractableMediaDirective {
        /**
         * True for exactly the five types that extractMediaDirectiveType maps to a concrete
         * MediaType; every other type maps to ME_UNKNOWN.
         */
        override fun isMediaDirective(): Boolean {
            return listOf(
                ExternalActionType.PLAY_VIDEO,
                ExternalActionType.PLAY_MUSIC,
                ExternalActionType.CALL_SKILL,
                ExternalActionType.PLAY_RADIO_APP,
                ExternalActionType.PLAY_TV_APP
            ).contains(type)
        }

        /**
         * When a media type is added, keep this mapping and the list in isMediaDirective in step.
         */
        override fun extractMediaDirectiveType(): MediaType {
            return when (type) {
                ExternalActionType.PLAY_VIDEO -> ME_PLAY_VIDEO
                ExternalActionType.PLAY_MUSIC -> ME_PLAY_MUSIC
                ExternalActionType.CALL_SKILL -> ME_CALL_GOTECH
                ExternalActionType.PLAY_RADIO_APP -> ME_PLAY_RADIO_APP
                ExternalActionType.PLAY_TV_APP -> ME_PLAY_TV_APP
                else -> MediaType.ME_UNKNOWN
            }
        }
    }

    /**
     * Passes arrayPackage as the package and appType as the query. Equality covers only these two
     * fields, and the name lowercases appType, so Music gives external_music.
     */
    data class AppAction(
        val appType: String, val arrayPackage: String,
    ) : ExternalAction(
        arrayPackage,
        null,
        appType,
        ExternalActionType.APP_ACTION,
        "external_${appType.lowercase()}"
    )

    /**
     * Has no package, so pkgName is empty, and the query is appended unchanged to the name.
     */
    class ExternalInstallApp(query: String) :
        ExternalAction("", null, query, ExternalActionType.INSTALL_APP, "external_install_$query")

    /**
     * The name is derived from pkgName through ButtonThemeVariant.encodePackage. listPkgName is
     * kept here and is not passed to the base class.
     */
    class ExternalOpenApp(
        pkgName: String,
        intent: Intent?,
        query: String,
        type: ExternalActionType,
        val listPkgName: List<String>
    ) :
        ExternalAction(
            pkgName,
            intent,
            query,
            type,
            "external_open_app_${ButtonThemeVariant.encodePackage(pkgName)}"
        )

    class ExternalMedia(
        pkgName: String,
        query: String,
        type: ExternalActionType,
        val mediaSource: JsonObject?,
        val packageNames: List<String>?,
        val repeat: Boolean,
        val extra: String?,
    ) :
        ExternalAction(
            pkgName,
            null,
            query,
            type,
            "external_media_${ButtonThemeVariant.encodePackage(pkgName)}"
        ),
        MediaReportable {

        /**
         * Reports mediaName and mediaId, which stay an empty string and pkgName respectively until
         * reassigned.
         */
        override fun toMediaContentReport(): MediaContentReport {
            return MediaContentReport(logRequestId, mediaName, mediaId)
        }

        var mediaName: String = ""
        var mediaId: String = pkgName

        /**
         * Same as the primary constructor, with extra set to null.
         */
        constructor(
            pkgName: String,
            query: String,
            type: ExternalActionType,
            mediaSource: JsonObject?,
            packageNames: List<String>?,
            repeat: Boolean,
        ) : this(pkgName, query, type, mediaSource, packageNames, repeat, null)
    }

    class CheckInstallApp(val pkgNames: List<String>, val operator: Operator) :
        Directive("check_install_app")

    class ShowUiGuideline(val text: String, val duration: Int) : Directive("show_ui_guideline")

    class CheckPermission(val permission: Permission) : Directive("CheckPermission")

    class CheckVisibility(val element: Element) : Directive("CheckVisibility")

    enum class Operator {
        AND,
        OR,
        NOT
    }

    interface ExtractableMediaDirective {
        fun extractMediaDirectiveType(): MediaType
        fun isMediaDirective(): Boolean
    }

    @Keep
    enum class ExternalActionType {
        MAP_DIRECTION,
        OPEN_APP,
        PLAY_VIDEO,
        PLAY_MUSIC,
        CALL_SKILL,
        PLAY_RADIO_APP,
        PLAY_TV_APP,
        UNKNOWN,
        APP_ACTION,
        INSTALL_APP

    }
}
