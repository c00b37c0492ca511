/*
 * Music playback control covering play by link or category, next, previous, replay, stop now or
 * after a timeout, resume, like, dislike and asking about the current song. These calls suspend
 * and return a nullable Mp3ExecuteResult. The install check returns a Boolean instead, and
 * getLastContentCalled is synchronous and returns a nullable String.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

import app.directive.result.Mp3ExecuteResult

interface Mp3Service {

    suspend fun play(link: String, type: String): Mp3ExecuteResult?

    suspend fun playCategory(category: String): Mp3ExecuteResult?

    suspend fun next(): Mp3ExecuteResult?

    suspend fun prev(): Mp3ExecuteResult?

    suspend fun replay(): Mp3ExecuteResult?

    suspend fun stop(): Mp3ExecuteResult?

    suspend fun stopPlayingIn(timeOut: Long): Mp3ExecuteResult?

    suspend fun isZingMp3Installed(): Boolean

    suspend fun askCurrentSong(): Mp3ExecuteResult?

    suspend fun disLikeCurrrentPlayingSong(): Mp3ExecuteResult?

    suspend fun likeCurrentPlayingSong(): Mp3ExecuteResult?

    suspend fun resume(): Mp3ExecuteResult?

    fun getLastContentCalled(): String?
}
