/*
 * Sends one media directive to the mp3 player and records a play-status action log around the
 * call. The log is created from the deep link activator's current log and stamped with a start
 * time. The matching player call then runs, and a missing result becomes a failure result. Status,
 * error code, end time and content id are then filled in and the log is sent. The caller's
 * continuation is resumed with the result last.
 */
package app.compound.media

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.PlayZingMp3MusicStatusActionLog
import ai.zalo.kiki.core.data.sharedutils.safeResume
import app.directive.result.Mp3ExecuteResult
import kotlinx.coroutines.CancellableContinuation

suspend fun CompoundCommandHandler.callToMp3(
    directive: DirectiveVariant,
    syncContinuation: CancellableContinuation<Mp3ExecuteResult>
) {
    val priority = -1
    // Status: 0 on success, 1 on failure, -1 for directives that are not tracked
    fun getPriority(executeResult: Mp3ExecuteResult): Int {
        return if (directive is IdDirective ||
            directive is TextDirective ||
            directive is StopPlayingInDirective ||
            directive == AskCurrentSongDirective ||
            directive == SkipDirective.INSTANCE ||
            directive == StopDirective.INSTANCE
        ) {
            // Both conditions must hold, so a SUCCESS result with error code 3 still gives status
            // 1.
            if (executeResult.executeResult == ExecuteResult.SUCCESS && executeResult.errorCode == 0) {
                0
            } else {
                1
            }
        } else {
            priority
        }
    }

    // The log exists only when both the activator and its current log are non-null; otherwise
    // every log write below is skipped by the safe calls.
    val currentActionLog = activatorProvider.deepLinkActivator?.currentActionLogV2
    val activionLog =
        currentActionLog?.let { PlayZingMp3MusicStatusActionLog.newInstance(it) }
    activionLog?.start_time = System.currentTimeMillis()

    // Directives with no branch here, and player calls that return null, fall through to the FAIL
    // result built after the when.
    val executeContinuation: Mp3ExecuteResult = when (directive) {
        NextDirective.INSTANCE -> mp3Player.next()
        PreviousDirective.INSTANCE -> mp3Player.prev()
        ReplayDirective.INSTANCE -> mp3Player.replay()
        PlayDirective.INSTANCE    -> mp3Player.resume()
        PauseDirective.INSTANCE -> mp3Player.stop()
        is IdDirective -> mp3Player.play(directive.id, directive.name)
        is TextDirective -> mp3Player.playCategory(directive.text)
        is StopPlayingInDirective -> {
            val time = directive.timeOut
            mp3Player.stopPlayingIn(time)
        }
        AskCurrentSongDirective -> mp3Player.askCurrentSong()
        SkipDirective.INSTANCE -> mp3Player.disLikeCurrrentPlayingSong()
        StopDirective.INSTANCE -> mp3Player.likeCurrentPlayingSong()
        else -> null
    } ?: Mp3ExecuteResult(ExecuteResult.FAIL, false, null, 0, null, -1)

    activionLog?.status = getPriority(executeContinuation)
    activionLog?.error_code = executeContinuation.errorCode
    activionLog?.end_time = System.currentTimeMillis()

    // Empty string when the player reports no last content.
    activionLog?.content_id = mp3Player.getLastContentCalled() ?: ""
    activionLog?.sendLog()

    // The waiting caller is resumed only after the log has been sent.
    syncContinuation.safeResume(executeContinuation)
}
