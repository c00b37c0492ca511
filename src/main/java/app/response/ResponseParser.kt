/*
 * Turns server JSON payloads into app directive objects through four static entry points that
 * share no state. A navigation response becomes a GotechDirection, a music command a
 * DirectiveVariant, a video search a SearchQuery and a streamed utterance a TtsDetail. Each
 * optional section of a navigation response is parsed in its own try block, so one malformed
 * section yields null or a default without losing the rest. Reads outside those blocks, such as
 * the top-level data object, are not caught here.
 */
package app.response

import app.compound.media.DirectiveVariant
import app.compound.media.GotechDirection
import app.compound.media.IdDirective
import app.compound.media.NextDirective
import app.compound.media.PauseDirective
import app.compound.media.PlayDirective
import app.compound.media.PreviousDirective
import app.compound.media.ReplayDirective
import app.compound.media.SearchQuery
import app.compound.media.TextDirective
import app.compound.media.TtsDetail
import ai.zalo.kiki.core.app.dao.directive_classifiers.Address
import ai.zalo.kiki.core.app.dao.getStringDef
import ai.zalo.kiki.core.data.type.getStringOrNull
import com.squareup.moshi.Moshi
import actions.AnnouncementConfig
import actions.MapPermission
import actions.NotificationConfig
import actions.ServerGeocoder
import json.JsonObject

object ResponseParser {

    @JvmStatic
    fun parseVietmapResponse(vietMapResponse: JsonObject): GotechDirection {
        val moshi = Moshi.Builder().build()
        val data = vietMapResponse.getJSONObject("data")

        // One Address adapter serves both origin and destination.
        val factory = moshi.adapter(Address::class.java)
        // A missing or unparseable destination, or a null adapter result, falls back to
        // Address(-1.0, -1.0), so the result always holds an address and -1.0 coordinates mark it
        // as unknown.
        val destinationAddress = try {
            factory.fromJson(data.getJSONObject("destination").toString())
        } catch (e: Exception) {
            null
        } ?: Address(-1.0, -1.0)
        val originAddress = try {
            factory.fromJson(data.getJSONObject("origin").toString())
        } catch (e: Exception) {
            null
        } ?: Address(-1.0, -1.0)
        // When present, missing fields default to disabled with empty text.
        val vietmapUserNotification = data.optJSONObject("vietmapUserNotification")?.let {
            try {
                val enabled = it.optBoolean("enabled", false)
                val text = it.getStringDef("text", "")
                NotificationConfig(text = text, enabled = enabled)
            } catch (e: Exception) {
                null
            }
        }
        // This block reuses originAddress, so it must stay after the origin is resolved. With
        // every field absent it yields MapPermission(false, "", 5000, origin).
        val mapByClient = data.optJSONObject("mapDirectionByClient")?.let {
            try {
                val enabled = it.optBoolean("enabled", false)
                val query = it.optString("query", "")
                val timeout = it.optLong("timeout", 5000L)
                MapPermission(enabled, query, timeout, originAddress)
            } catch (e: Exception) {
                null
            }
        }
        // Only payload is read without a default. A failure reading it is caught and leaves
        // serverGeocoder null.
        val serverGeocoder = data.optJSONObject("searchLocationRequest")?.let {
            try {
                ServerGeocoder(
                    it.optLong("timeout", 5000L),
                    pathKey = it.optString("pathKey", ""),
                    it.getJSONObject("payload")
                )
            } catch (e: Exception) {
                null
            }
        }
        // Absent prompts stay null, the minimum gap defaults to 0 and both block limits default to
        // 5000.
        val announcementConfig = data.optJSONObject("announcementConfig")?.let {
            try {
                AnnouncementConfig(
                    waitingAnnouncement = it.getStringOrNull("waitingAnnouncement"),
                    waitingAnnouncementOffline = it.getStringOrNull("waitingAnnouncementOffline"),
                    uiPrompt = it.getStringOrNull("uiPrompt"),
                    minTimeBetweenDirectionAndWaiting = it.optLong(
                        "minTimeBetweenDirectionAndWaiting",
                        0L
                    ),
                    maxTimeDirectionBlock = it.optLong("maxTimeDirectionBlock", 5_000L),
                    maxTimeWaitingBlock = it.optLong("maxTimeWaitingBlock", 5_000L)
                )
            } catch (e: Exception) {
                null
            }
        }
        // A value of -1 means the response carried no version.
        val version = data.optInt("version", -1)
        return GotechDirection(
            originAddress,
            destinationAddress,
            mapByClient,
            serverGeocoder,
            vietmapUserNotification,
            announcementConfig,
            version
        )
    }

    @JvmStatic
    fun parseMp3Command(mp3Obj: JsonObject): DirectiveVariant {
        val command = mp3Obj.getString("command")
        // Both "song.resume" and "song.resume_or_random_song" map to PlayDirective. Three song
        // commands pass through unchanged as TextDirective, and any other string throws.
        return when (command) {
            "stop" -> PauseDirective.INSTANCE
            "song.next_song" -> NextDirective.INSTANCE
            "song.previous_song" -> PreviousDirective.INSTANCE
            "song.replay" -> ReplayDirective.INSTANCE
            "song.resume" -> PlayDirective.INSTANCE
            "start" -> {
                // Only the start command carries a payload. A missing idEncode becomes "".
                val type = mp3Obj.getString("type")
                val link = mp3Obj.getString("link")
                val encodeId = mp3Obj.getStringDef("idEncode", "")
                IdDirective(
                    link,
                    type,
                    encodeId
                )
            }

            "song.related_radio", "song.p_random_song", "song.p_favourite_song" -> {
                TextDirective(command)
            }

            "song.resume_or_random_song" -> PlayDirective.INSTANCE
            else -> throw Exception("Unknown mp3 command: $command")
        }
    }

    @JvmStatic
    fun parseYoutubeSearch(youtube: JsonObject): SearchQuery {
        val watchObj = youtube.getJSONObject("data")
        // A missing flag counts as not needing a search.
        val neeSearch = watchObj.optBoolean("youtube_search", false)
        // The try guards the direct_link read. On any exception, the same query and flag are
        // rebuilt with a null link.
        return try {
            val directLink = watchObj.getStringOrNull("direct_link") // can be null
            val timeout = youtube.optLong("playWaitingTimeout", 0L)
            SearchQuery(
                youtube.getStringDef("query", ""),
                watchObj,
                neeSearch,
                directLink
            )
        } catch (e: Exception) {
            SearchQuery(youtube.getStringDef("query", ""), watchObj, neeSearch, null)
        }
    }

    @JvmStatic
    fun parseStreamUtterance(streamObj: JsonObject): TtsDetail {
        val stream = streamObj.getJSONObject("stream")
        val offlineObj = streamObj.optJSONObject("offline")
        // With no offline object, or no type in it, the type is "".
        val type = offlineObj?.getString("type") ?: ""
        return TtsDetail(
            stream.getString("utter_text"),
            stream.getInt("timeout").toLong(),
            type
        )
    }

}
