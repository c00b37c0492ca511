/*
 * Maps an offline speech type name to the raw audio resource that is played for it. Each known
 * name selects one clip, and several names share a clip. Any name not matched, including
 * EMPTY_SPEECH, plays the general error clip. Only EMPTY_SPEECH is public, so outside code can
 * name just that type directly.
 */
package com.quadeno.zalo.assistant.core.data.dao.directive_classifiers

import ai.zalo.kiki.car.R

object OfflineSpeechClassifier {
    /**
     * No branch of rawId matches this value, so passing it yields the general error clip.
     */
    const val EMPTY_SPEECH = "EMPTY_SPEECH"

    private const val PLAY_MV = "PLAY_MV"
    private const val SEARCH = "SEARCH"
    private const val PLAY_MP3_FAILED = "PLAY_MP3_FAILED"
    private const val CONFIRM_YES = "CONFIRM_YES"
    private const val CONFIRM_NO = "CONFIRM_NO"
    private const val DISLIKE_SONG = "DISLIKE_SONG"
    private const val LIKE_SONG = "LIKE_SONG"
    private const val PLAY_FAVORITE_SONG = "PLAY_FAVORITE_SONG"
    private const val TIMER_STOP_MUSIC = "TIMER_STOP_MUSIC"
    private const val PERSONAL_PLAYLIST_NOT_FOUND = "PERSONAL_PLAYLIST_NOT_FOUND"
    private const val INTENT_NOT_SUPPORTED = "INTENT_NOT_SUPPORTED"
    private const val MP3_NOT_FOUND = "MP3_NOT_FOUND"
    private const val PLAY_RADIO = "PLAY_RADIO"
    private const val PLAY_MP3_SUCCESS = "PLAY_MP3_SUCCESS"

    /**
     * Matching is exact and case-sensitive, so "play_mv" does not match PLAY_MV and falls to the
     * default.
     */
    fun rawId(type: String): Int {
        return when (type) {
            PLAY_MV -> {
                R.raw.offline_speech_mv
            }
            // A successful play and a favourite play use the same clip.
            PLAY_FAVORITE_SONG, PLAY_MP3_SUCCESS -> {
                R.raw.offline_speech_open_song
            }
            CONFIRM_NO -> {
                R.raw.offline_speech_confirm_no_car
            }
            // A yes confirmation also reuses the open-song clip, so changing that resource changes
            // three responses.
            CONFIRM_YES -> {
                R.raw.offline_speech_open_song
            }
            LIKE_SONG -> {
                R.raw.offline_speech_like
            }
            DISLIKE_SONG -> {
                R.raw.offline_speech_dislike
            }
            TIMER_STOP_MUSIC -> {
                R.raw.offline_speech_timer
            }
            SEARCH -> {
                R.raw.offline_speech_search
            }
            INTENT_NOT_SUPPORTED -> {
                R.raw.offline_speech_not_support_skill
            }
            PLAY_MP3_FAILED -> {
                R.raw.offline_speech_no_content
            }
            PLAY_RADIO -> {
                R.raw.offline_speech_radio
            }
            // Both not-found cases share the search-failure clip.
            MP3_NOT_FOUND, PERSONAL_PLAYLIST_NOT_FOUND -> {
                R.raw.offline_speech_search_fail
            }
            else -> {
                // This branch covers every unlisted name, so rawId never fails and always returns
                // a resource id.
                R.raw.offline_speech_general_error
            }
        }
    }
}
