/*
 * Carries out music commands by firing deep links at the com.zing.mp3 app and suspending each
 * caller until that app answers. Commands that need an answer store the caller's continuation.
 * openDeepLink then records the link in lastContent and hands an ACTION_VIEW intent to the
 * deep-link activator, with this object as the result callback. onResult turns the app's reply
 * into an Mp3ExecuteResult, resumes the stored continuation and clears it; if no activator exists,
 * openDeepLink resumes it at once with a failure. When Zing MP3 is not the playing app, next,
 * prev, resume and replay instead send media-control signals through MusicUpdateService and return
 * success without waiting.
 */
package dorlenia

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.Mp3Service
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.dynamic_message.DynamicMessageUseCase
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityOnResultCallback
import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService
import ai.zalo.kiki.core.data.media.MusicUpdateService
import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService
import ai.zalo.kiki.core.data.sharedutils.safeResume
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import app.effect.ActivityDeepLinkTracker
import app.directive.result.Mp3ExecuteResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay

class ZingMp3Handler(
    private val activatorProvider: ActivityDeepLinkTracker,
    audioManager: AudioManager,
    private val musicInfoService: MusicUpdateService,
    private val songNameNotifyPattern: String,
    private val zingMp3ConfigService: ZingMp3FeatureConfigService,
    private val dynamicMessage: DynamicMessageUseCase,
) : Mp3Service, ActivityOnResultCallback {

    /**
     * Single slot for the caller waiting on a deep-link reply; every path that resumes it sets it
     * back to null, so a later reply finds nothing to resume.
     */
    private var continuation: Continuation<Mp3ExecuteResult>? = null

    /**
     * Last deep link sent, used as the fail link in logs and returned by getLastContentCalled;
     * empty until the first call.
     */
    private var lastContent: String = ""

    private suspend fun startPlayback(
        deeplink: String,
        offset: Int,
        shouldUseUI: Boolean,
    ): Mp3ExecuteResult {
        val finalDeeplink = if (shouldUseUI) {
            "$deeplink${if (deeplink.contains('?')) "&" else "?"}ui=1"
        } else {
            deeplink
        }
        // The continuation must be stored before openDeepLink runs, because that call resumes it
        // synchronously in its no-activator branch.
        return suspendCoroutine { containMethod ->
            this.continuation = containMethod
            openDeepLink(155, finalDeeplink)
        }
    }

    private fun openDeepLink(requestCode: Int, deeplink: String) {
        lastContent = deeplink
        val activator = activatorProvider.deepLinkActivator
        if (activator != null) {
            // The intent is pinned to the com.zing.mp3 package, and the request code is passed
            // through so onResult can tell the song-info query (156) from other commands (155).
            activator.checkDeepLinkWithResult(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(deeplink)
                    setPackage("com.zing.mp3")
                },
                requestCode,
                this
            )
        } else {
            // Without an activator nothing can be launched, so the failure is logged and the
            // caller is resumed right away with FAIL and code -496.
            logService?.log(
                "zmp3_call_result",
                mapOf(
                    "zmp3_call_success_p" to "false",
                    "zmp3_call_fail_code" to "-496"
                )
            )
            continuation?.safeResume(
                Mp3ExecuteResult(
                    ExecuteResult.FAIL, false, "", -1, "", -496
                )
            )
            continuation = null
        }
    }

    override suspend fun askCurrentSong(): Mp3ExecuteResult {
        return suspendCoroutine { containMethod ->
            this.continuation = containMethod
            // Request code 156 is the one onResult treats as a query, reading title and artist
            // from the reply.
            openDeepLink(156, "dorlenia://info")
        }
    }

    override suspend fun disLikeCurrrentPlayingSong(): Mp3ExecuteResult {
        return suspendCoroutine { containMethod ->
            this.continuation = containMethod
            openDeepLink(155, "dorlenia://block")
        }
    }

    override suspend fun isZingMp3Installed(): Boolean {
        val deeplinkActivator = activatorProvider.deepLinkActivator

        return if (deeplinkActivator != null) {
            // Installed means both present and enabled: getPackageInfo throws
            // NameNotFoundException when the package is missing, otherwise the enabled flag of its
            // ApplicationInfo decides.
            val context: Context = deeplinkActivator.viewContext
            try {
                context.packageManager.getPackageInfo("com.zing.mp3", 0)
                context.packageManager.getApplicationInfo("com.zing.mp3", 0)
                    .enabled
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } else {
            // if can not access context then always return true
            true
        }
    }

    override suspend fun likeCurrentPlayingSong(): Mp3ExecuteResult {
        return suspendCoroutine { containMethod ->
            this.continuation = containMethod
            openDeepLink(155, "dorlenia://like")
        }
    }

    override suspend fun next(): Mp3ExecuteResult {
        // The deep link is used only when Zing MP3 is the playing app; otherwise a generic next
        // signal is sent and success is returned without waiting for any reply.
        return if (musicInfoService.isZingMp3Playing()) {
            suspendCoroutine { containMethod ->
                this.continuation = containMethod
                openDeepLink(155, "dorlenia://next")
            }
        } else {
            musicInfoService.sendNextSignal()
            Mp3ExecuteResult(
                ExecuteResult.SUCCESS, false, "", -1, "", 0
            )
        }
    }

    /**
     * Called by the activator with the reply to a launched deep link; both branches resume at most
     * one waiting caller and then clear it in finally.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent) {
        val bundle =  data?.extras
        // Result code 0: report the error code sent back by Zing MP3, if any
        if (resultCode == 0) {
            try {
                if (bundle != null) {
                    val errorCode = bundle.getInt("errorCode", -1)
                    // -1 is the default when the extras lack errorCode, so only a real code takes
                    // this branch; missing extras or a missing code fall through to the generic
                    // -497 failure.
                    if (errorCode != -1) {
                        logService?.log(
                            "zmp3_call_result",
                            mapOf(
                                "zmp3_call_success_p" to "false",
                                "zmp3_call_fail_code" to errorCode.toString(),
                                "zmp3_call_fail_link" to lastContent
                            )
                        )
                        // The call is reported as SUCCESS with a spoken message: the dynamic
                        // message for the code, or a fixed Vietnamese fallback when none exists.
                        // The second field is true for every code except 1007.
                        continuation?.safeResume(
                            Mp3ExecuteResult(
                                ExecuteResult.SUCCESS,
                                errorCode != 1007,
                                dynamicMessage.getMessage(errorCode.toString(), DynamicMessageUseCase.Type.ZING) ?: "Zing Mp3 hiện không thể thực hiện tính năng này",
                                when (errorCode) {
                                    // Codes 1000 to 1003 and 1005 get their own offline audio clip
                                    // and result tag; any other code, e.g. 1004 or 1007, uses the
                                    // general error clip and RESULT_ZING_MP3_GENERAL_ERR.
                                    1000 -> ai.zalo.kiki.car.R.raw.offline_dorlenia_login_err
                                    1001 -> ai.zalo.kiki.car.R.raw.offline_dorlenia_data_err
                                    1002 -> ai.zalo.kiki.car.R.raw.offline_dorlenia_no_song_err
                                    1003 -> ai.zalo.kiki.car.R.raw.offline_dorlenia_not_zing_song_err
                                    1005 -> ai.zalo.kiki.car.R.raw.offline_dorlenia_premium_err
                                    else -> ai.zalo.kiki.car.R.raw.offline_dorlenia_general_err
                                },
                                when (errorCode) {
                                    1000 -> "RESULT_ZING_MP3_LOGIN_ERR"
                                    1001 -> "RESULT_ZING_MP3_DATA_ERR"
                                    1002 -> "RESULT_ZING_MP3_NO_SONG_ERR"
                                    1003 -> "RESULT_ZING_MP3_NOT_ZING_SONG_ERR"
                                    1005 -> "RESULT_ZING_MP3_PREMIUM_ERR"
                                    else -> "RESULT_ZING_MP3_GENERAL_ERR"
                                },
                                errorCode
                            )
                        )
                        continuation = null
                        // Returns early so the generic -497 path below is skipped; the finally
                        // block still runs and clears the continuation.
                        return
                    }
                }
                logService?.log(
                    "zmp3_call_result",
                    mapOf(
                        "zmp3_call_success_p" to "false",
                        "zmp3_call_fail_code" to "-497",
                        "zmp3_call_fail_link" to lastContent
                    )
                )
                continuation?.safeResume(
                    Mp3ExecuteResult(
                        ExecuteResult.FAIL, false, "", -1, "", -497
                    )
                )
            } finally {
                this.continuation = null
            }
        } else {
            // Any result code other than 0 is treated as success.
            try {
                logService?.log(
                    "zmp3_call_success_p",
                    mapOf("zmp3_call_success_p" to "success")
                )
                if (requestCode == 156) {
                    // A query reply with no extras means nothing is playing, and it is answered
                    // with the fixed message.
                    if (bundle == null) {
                        continuation?.safeResume(
                            Mp3ExecuteResult(
                                ExecuteResult.SUCCESS, true, "Bạn đang không mở nhạc", ai.zalo.kiki.car.R.raw.offline_speech_general_error, "General ask no music", 0
                            )
                        )
                    } else {
                        val songName = bundle.getString("title", "")
                        val artistName = bundle.getString("artist", "")
                        continuation?.let {
                            // Fills the pattern's placeholders, e.g. "{song_name} - {artist_name}"
                            // with title "A" and artist "B" gives "A - B"; absent keys become
                            // empty strings.
                            val content = songNameNotifyPattern.replace("{song_name}", songName).replace("{artist_name}", artistName)
                            val tag = "General ask music $songName - $artistName"
                            it.safeResume(
                                Mp3ExecuteResult(
                                    ExecuteResult.SUCCESS, true, content, ai.zalo.kiki.car.R.raw.offline_speech_general_error, tag, 0
                                )
                            )
                        }
                    }
                } else {
                    // Commands other than the query get a plain SUCCESS with no message.
                    continuation?.safeResume(Mp3ExecuteResult(ExecuteResult.SUCCESS, false, "", -1, "", 0))
                }
            } finally {
                this.continuation = null
            }
        }
    }

    override suspend fun play(query: String, type: String): Mp3ExecuteResult {
        // Radio ids are passed as-is in the liveradio link; every other type pulls an id out of a
        // link.
        val linkPlay = when (type) {
            "radio" -> {
                "dorlenia://liveradio?id=${query}"
            }

            else -> {
                // The id sits between the last '/' and the last '.' of the link
                val start = query.lastIndexOf("/")
                val end = query.lastIndexOf(".")
                // E.g. "x/y/ZW67.html" has its last '/' before "ZW67" and its last '.' after it,
                // giving id "ZW67". A link without a '.' after its last '/' makes substring throw.
                val id = query.substring(start + 1, end)
                // Songs use sid, videos open the original link unchanged, and any other type sends
                // the id as pid.
                when (type) {
                    "song" -> "dorlenia://play?sid=$id"
                    "video" -> query
                    else -> "dorlenia://play?pid=$id"
                }
            }
        }
        val shouldUseUI = zingMp3ConfigService.isEnableZingMP3UI()
        return startPlayback(linkPlay, 0, shouldUseUI)
    }

    override suspend fun playCategory(type: String): Mp3ExecuteResult {
        // Only the two listed categories are recognised; any other type falls back to
        // source=radio.
        val linkPlay = when (type) {
            "song.p_favourite_song" -> "dorlenia://play?source=favorite"
            "song.p_random_song" -> "dorlenia://play?source=dailymix"
            else -> "dorlenia://play?source=radio"
        }
        val shouldUseUI = zingMp3ConfigService.isEnableZingMP3UI()
        return startPlayback(linkPlay, 0, shouldUseUI)
    }

    override suspend fun prev(): Mp3ExecuteResult {
        // Same split as next: the prevSong deep link is used only while Zing MP3 plays, otherwise
        // a previous signal is sent.
        return if (musicInfoService.isZingMp3Playing()) {
            suspendCoroutine { containMethod ->
                this.continuation = containMethod
                openDeepLink(155, "dorlenia://prevSong")
            }
        } else {
            musicInfoService.sendPreviousSignal()
            Mp3ExecuteResult(
                ExecuteResult.SUCCESS, false, "", -1, "", 0
            )
        }
    }

    override suspend fun replay(): Mp3ExecuteResult {
        // Seeking the current media controller to 0 is tried first; the deep link or signals are
        // used only if that seek reports failure.
        val isSuccess = musicInfoService.seekCurrentMediaControllerTo(0)
        if (isSuccess) return Mp3ExecuteResult(
            ExecuteResult.SUCCESS, false, "", -1, "", 0
        )

        return if (musicInfoService.isZingMp3Playing()) {
            return suspendCoroutine { containMethod ->
                this.continuation = containMethod
                openDeepLink(155, "dorlenia://prev")
            }
        } else {
            musicInfoService.sendPreviousSignal()
            // Without a working seek, replay is emulated by previous and then next 1500 ms later
            // on GlobalScope; the result is returned at once, before the next signal fires.
            GlobalScope.launch {
                delay(1500)
                musicInfoService.sendNextSignal()
            }
            Mp3ExecuteResult(
                ExecuteResult.SUCCESS, false, "", -1, "", 0
            )
        }
    }

    override suspend fun resume(): Mp3ExecuteResult {
        return if (musicInfoService.isZingMp3Playing()) {
            suspendCoroutine { containMethod ->
                this.continuation = containMethod
                openDeepLink(155, "dorlenia://play")
            }
        } else {
            musicInfoService.sendResumeSignal()
            Mp3ExecuteResult(
                ExecuteResult.SUCCESS, false, "", -1, "", 0
            )
        }
    }

    override suspend fun stop(): Mp3ExecuteResult {
        // Pausing always goes through the media signal, never a deep link, whichever app is
        // playing.
        musicInfoService.sendPauseSignal()
        return Mp3ExecuteResult(
            ExecuteResult.SUCCESS, false, "", -1, "", 0
        )
    }

    override suspend fun stopPlayingIn(time: Long): Mp3ExecuteResult {
        return suspendCoroutine { containMethod ->
            this.continuation = containMethod
            // time is sent unchanged as v in the sleeptimer link.
            openDeepLink(155, "dorlenia://sleeptimer?v=$time")
        }
    }

    override fun getLastContentCalled(): String {
        return lastContent
    }

    companion object {
        /**
         * Shared across instances and set from outside; while it is null, every log call in this
         * class is skipped.
         */
        @JvmField
        var logService: ThirdPartyLogService? = null
    }
}
