/*
 * Maps the "command" string of a music payload to a player action. Some commands become plain
 * transport controls, some open a named category, and some act on the current song. "start" opens
 * a link of a given type, and "song.set_timer" schedules playback to stop. Any command not listed
 * makes classify throw, so callers must catch it.
 */
package com.quadeno.zalo.assistant.core.data.dao.directive_classifiers

import app.audio.model.VoiceAction
import org.json.JSONObject

object MP3DirectiveClassifier {
    /**
     * These command strings must match the payload's "command" value exactly, because the when
     * branches compare them by string equality.
     */
    const val MP3_REPLAY_CODE = "song.replay"
    const val MP3_RESUME_CODE = "song.resume"
    const val MP3_PREV_SONG_CODE = "song.previous_song"
    const val MP3_NEXT_SONG_CODE = "song.next_song"
    const val MP3_PLAY_FAVOURITE_CODE = "song.p_favourite_song"
    const val MP3_PLAY_RANDOM_CODE = "song.p_random_song"
    const val MP3_RELATED_CODE = "song.related_radio"
    const val MP3_PLAY_RANDOM_OR_RESUME_CODE = "song.resume_or_random_song"
    const val MP3_SET_FAVOURITE_CODE = "song.set_favourite_song"
    const val MP3_SET_DISLIKE_CODE = "song.set_dislike_song"
    const val MP3_SET_TIMER_CODE = "song.set_timer"
    const val MP3_ASK_CURRENT_SONG_CODE = "ask_current_song_name"
    const val MP3_START_CODE = "start"
    const val MP3_STOP_CODE = "stop"

    /**
     * Only "command" is always read; extra keys are read only by the set_timer and start branches.
     */
    fun classify(payload: JSONObject): VoiceAction.Mp3PlayerAction {
        return when (payload.getString("command")) {
            MP3_REPLAY_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3Control(
                    VoiceAction.Mp3PlayerAction.Mp3ControlType.REPLAY
                )
            }
            MP3_RESUME_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3Control(
                    VoiceAction.Mp3PlayerAction.Mp3ControlType.RESUME
                )
            }
            MP3_PREV_SONG_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3Control(
                    VoiceAction.Mp3PlayerAction.Mp3ControlType.PREV
                )
            }
            MP3_NEXT_SONG_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3Control(
                    VoiceAction.Mp3PlayerAction.Mp3ControlType.NEXT
                )
            }
            // Each category branch passes its own command string through as the category name, so
            // renaming a constant also changes what the player receives.
            MP3_PLAY_FAVOURITE_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3OpenCategory(MP3_PLAY_FAVOURITE_CODE)
            }
            MP3_PLAY_RANDOM_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3OpenCategory(MP3_PLAY_RANDOM_CODE)
            }
            MP3_RELATED_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3OpenCategory(MP3_RELATED_CODE)
            }
            // The resume-or-random command produces the same RESUME control as plain resume; it
            // does not fall back to a random song here.
            MP3_PLAY_RANDOM_OR_RESUME_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3Control(
                    VoiceAction.Mp3PlayerAction.Mp3ControlType.RESUME
                )
            }
            MP3_SET_FAVOURITE_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3Like()
            }
            MP3_SET_DISLIKE_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3Block()
            }
            // "timer_timeout" is taken as seconds and turned into milliseconds, but it is
            // truncated before the multiply, so 1.5 gives 1000 and 0.9 gives 0.
            MP3_SET_TIMER_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3StopTimer(
                    1000 * payload.getDouble("timer_timeout").toLong()
                )
            }
            MP3_ASK_CURRENT_SONG_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3AskCurrentSong()
            }
            MP3_STOP_CODE -> {
                VoiceAction.Mp3PlayerAction.Mp3Control(
                    VoiceAction.Mp3PlayerAction.Mp3ControlType.STOP
                )
            }
            // Both "type" and "link" must be present, or getString throws before an Mp3Open is
            // built.
            MP3_START_CODE -> {
                val type = payload.getString("type")
                val link = payload.getString("link")
                VoiceAction.Mp3PlayerAction.Mp3Open(
                    link,
                    type
                )
            }
            else -> {
                // A plain Exception rather than a JSONException is thrown, so a handler that only
                // catches JSON errors will not stop it.
                throw Exception("Unknown mp3 command")
            }
        }
    }
}
