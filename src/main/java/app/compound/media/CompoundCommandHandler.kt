/*
 * Carries out a compound voice command that opens a map app together with a music or video app.
 * execute creates a MediaActionLog and passes it to handleCompoundCommand, which preloads
 * directions, announces the start, gets a view context from the deep-link tracker, picks installed
 * packages and builds intents. It then launches in split screen through launchMapInSplit or one
 * after the other through launchMediaThenMap. At each failing stage it speaks a fallback prompt
 * through speakResource and writes a result string to the action log. The map and media handlers
 * are created lazily on first use.
 */
package app.compound.media

import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.Mp3Service
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.manage.CancelManager
import ai.zalo.kiki.core.data.system.checkAppInstalled
import android.content.Context
import android.content.Intent
import app.actionlog.MediaActionLog
import app.effect.ActivityDeepLinkTracker
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import kotlinx.coroutines.NonCancellable

public class CompoundCommandHandler(
    internal val activatorProvider: ActivityDeepLinkTracker,
    private val voiceService: MelveNixService,
    internal val mp3Player: Mp3Service,
    private val offlineMapper: OfflineSpeechMapper
) : DirectiveExecutor, KoinComponent {

    /**
     * Packages in this set rule out the split-screen path; handleCompoundCommand checks both the
     * chosen map package and the chosen media package against it.
     */
    private val videoAppPackages: HashSet<String> = hashSetOf("ixdev.puer.tuber", "free.tube.premium.advanced.tuber")

    /**
     * On first access the new handler registers itself with the cancel manager that Koin resolves
     * under the "cancel_manager_assistant" qualifier, so registration happens at most once per
     * instance of this class.
     */
    private val mapHandler: MapAppHandler by lazy {
        MapAppHandler(activatorProvider, voiceService).apply {
            val mapHandlerCancel: CancelManager = get(named("cancel_manager_assistant"))
            mapHandlerCancel.addCancelObject(this)
        }
    }

    private val mediaHandler: MediaAppHandler by lazy {
        MediaAppHandler(activatorProvider)
    }

    /**
     * Class-level log used only by speakResource to create TTS logs; it is separate from the
     * per-command MediaActionLog passed between the private methods.
     */
    private val actionLog: ActionLogV2 by inject()

    /**
     * The log category is "video" when the secondary part is a SearchQuery and "music" for every
     * other type.
     */
    override suspend fun execute(compound: CompoundCommand): ExecuteResult {
        val activityLog = MediaActionLog(
            get(),
            compound.requestId,
            if (compound.secondary.type is SearchQuery) "video" else "music",
            compound.sequential
        )
        return handleCompoundCommand(compound, activityLog)
    }

    /**
     * Launches media first and opens the map only if the media result is not FAIL, so any other
     * result, including a timeout, still leads on to the map.
     */
    private suspend fun launchMediaThenMap(
        compound: CompoundCommand,
        context: Context,
        mapIntent: Intent?,
        mapPackage: String?,
        mediaIntent: Intent?,
        mediaPackage: String?,
        actionLog: MediaActionLog
    ): ExecuteResult {
        Timber.tag("SSM")
        Timber.d("launch media in sequence")
        val mediaResult = when (compound.secondary.type) {
            is DirectiveVariant -> {
                mediaHandler.execute(mediaPackage) {
                    playMp3Notice(compound.secondary.type as DirectiveVariant, actionLog)
                }
            }

            is SearchQuery -> {
                // Throws IllegalStateException when null; handleCompoundCommand already returns
                // early when a SearchQuery has no media intent, so this only guards that rule.
                checkNotNull(mediaIntent) { "Require media intent to play video!" }
                val videoResult = mediaHandler.execute(mediaPackage) {
                    MediaAppHandler.executeIntent(context, mediaIntent, null)
                }
                // wait before launching the map
                delay(4000L)
                videoResult
            }

            else -> ExecuteResult.FAIL
        }

        Timber.tag("SSM")
        Timber.d("Finish open music/video")
        return when (mediaResult) {
            ExecuteResult.FAIL -> {
                Timber.tag("SSM")
                Timber.d("cancel launch map cause play media failed")
                actionLog.result = "failMediaGeneral"
                ExecuteResult.FAIL
            }

            else -> {
                Timber.tag("SSM")
                Timber.d("launch map in sequence")
                // The !! calls rely on handleCompoundCommand having returned early when the map
                // package or map intent was null; a null holder means no split-screen position is
                // requested.
                val mapResult = when (val mapType = compound.primary.data) {
                    is GotechDirection -> {
                        mapHandler.openMap(context, mapType, mapIntent!!, mapPackage!!, null)
                    }

                    is TextMapData -> {
                        mapHandler.launchMapIntent(context, mapType, mapIntent!!, null)
                    }

                    else -> ExecuteResult.FAIL
                }

                // Only SUCCESS counts; every other map result is logged as failMapGeneral with
                // open_intent_failed.
                when (mapResult) {
                    ExecuteResult.SUCCESS -> {
                        actionLog.result = "success"
                        ExecuteResult.SUCCESS
                    }

                    else -> {
                        actionLog.result = "failMapGeneral"
                        actionLog.errorMapDescription = "open_intent_failed"
                        ExecuteResult.FAIL
                    }
                }
            }
        }
    }

    /**
     * Waits at most 4000 ms for compoundCommandMp3 and returns TIMEOUT_ACTION if it has not
     * finished. When the result asks for a notice, it speaks notifyText; if that returns false or
     * throws, it plays the raw backup clip instead. In that case the method always returns FAIL
     * and records mp3_notify_msg. Otherwise it returns the result's own executeResult.
     */
    private suspend fun playMp3Notice(
        directiveVariant: DirectiveVariant,
        actionLog: MediaActionLog
    ): ExecuteResult {
        val mp3Result = withTimeoutOrNull(4000L) {
            compoundCommandMp3(mp3Player, directiveVariant)
        } ?: return ExecuteResult.TIMEOUT_ACTION

        if (mp3Result.needToNotifyMsg) {
            // Resolved through Koin lazily, at first use inside the try block.
            val ttsActionLog: ActionLogV2 by inject()
            var ttsLog: TTSLogV2? = null
            try {
                ttsLog = ttsActionLog.newTTSLog(0)
                val haNotifyResult: Boolean =
                    voiceService.playVoice(mp3Result.notifyText, ttsLog, true)
                if (!haNotifyResult) {
                    voiceService.playLocalVoiceWithDefaults(
                        mp3Result.notifyRawBackupId,
                        mp3Result.rawType,
                        ttsLog,
                        requireHead = true
                    )
                }
            } catch (e: Exception) {
                // A fresh TTS log is created for the backup playback; an exception thrown here is
                // not caught and leaves the method.
                val haNotifyTts: TTSLogV2 = ttsActionLog.newTTSLog(0)
                voiceService.playLocalVoiceWithDefaults(
                    mp3Result.notifyRawBackupId,
                    mp3Result.rawType,
                    haNotifyTts,
                    requireHead = true
                )
            }
            actionLog.errorMediaDescription = "mp3_notify_msg"
            return ExecuteResult.FAIL
        }

        return mp3Result.executeResult
    }

    /**
     * Opens the map in the pairSize.first slot and, only if that succeeds, the media intent in
     * pairSize.second. A failed map speaks failMapGeneral, while a failed media launch only
     * updates the log without speaking.
     */
    private suspend fun launchMapInSplit(
        compound: CompoundCommand,
        context: Context,
        intent: Intent?,
        mapPackage: String?,
        mediaIntent: Intent?,
        pairSize: Pair<Holders, Holders>,
        actionLog: MediaActionLog
    ): ExecuteResult {
        Timber.tag("SSM")
        Timber.d("launch map in split")
        val mapResult = when (val mapType = compound.primary.data) {
            is GotechDirection -> mapHandler.openMap(
                context,
                mapType,
                intent!!,
                mapPackage!!,
                pairSize.first
            )

            is TextMapData -> mapHandler.launchMapIntent(
                context,
                mapType,
                intent!!,
                pairSize.first
            )

            else -> ExecuteResult.FAIL
        }

        // map launched successfully
        return if (mapResult == ExecuteResult.SUCCESS) {
            Timber.tag("SSM")
            Timber.d("launch youtube in split")
            // Non-null because handleCompoundCommand only calls this method when mediaIntent is
            // not null.
            val mediaResult = MediaAppHandler.executeIntent(context, mediaIntent!!, pairSize.second)
            // media launched successfully
            if (mediaResult == ExecuteResult.SUCCESS) {
                ExecuteResult.SUCCESS
            } else {
                actionLog.result = "failMediaGeneral"
                actionLog.errorMediaDescription = "open_intent_failed"
                ExecuteResult.FAIL
            }
        } else {
            actionLog.result = "failMapGeneral"
            actionLog.errorMapDescription = "open_intent_failed"

            speakResource(compound.fallback.failMapGeneral)
            ExecuteResult.FAIL
        }
    }

    /**
     * Runs in this order: preload, announce, context, installed packages, intents, launch. Each
     * failing stage speaks its own fallback and returns before any app is opened.
     */
    private suspend fun handleCompoundCommand(
        compound: CompoundCommand,
        actionLog: MediaActionLog
    ): ExecuteResult {
        // preload map
        Timber.d("Compound command: preload")
        // Only GotechDirection is preloaded; other primary types skip this step.
        when (val primary = compound.primary.data) {
            is GotechDirection -> mapHandler.preloadDirection(primary)

            is TextMapData -> {}
        }

        // speak start
        Timber.d("Compound command: start")
        // Spoken before any check, so even a command that fails at once begins with this
        // announcement.
        speakResource(compound.fallback.announce)

        // get context
        val context = (activatorProvider.deepLinkActivator ?: run {
            // With no active deep-link activator, run returns from handleCompoundCommand itself,
            // so no context is ever read.
            speakResource(compound.fallback.failBothGeneral)

            actionLog.result = "failBothGeneral"
            actionLog.errorMapDescription = "inactive_activity"
            return ExecuteResult.FAIL
        }).viewContext

        // Find installed maps and media apps
        Timber.d("Compound command: check app install")
        // The first installed entry in list order wins, so the order of executeApps sets the
        // preferred app.
        val mapPackage = compound.primary.executeApps.firstOrNull {
            context.checkAppInstalled(it)
        }

        val mediaPackage = compound.secondary.executeApps.firstOrNull {
            context.checkAppInstalled(it)
        }

        // Package names are logged only when one was found.
        mapPackage?.let { actionLog.mapPkg = it }
        mediaPackage?.let { actionLog.mediaPkg = it }

        when {
            // The combined case is checked first. For example, a missing map app with an installed
            // media app falls through to failMapNotInstall.
            mapPackage == null && mediaPackage == null -> {
                speakResource(compound.fallback.failBothNotInstall)
                actionLog.result = "failBothNotInstall"
                return ExecuteResult.REQUIRE_APP
            }

            mapPackage == null -> {
                speakResource(compound.fallback.failMapNotInstall)
                actionLog.result = "failMapNotInstall"
                return ExecuteResult.REQUIRE_APP
            }

            mediaPackage == null -> {
                speakResource(compound.fallback.failMediaNotInstall)
                actionLog.result = "failMediaNotInstall"
                return ExecuteResult.REQUIRE_APP
            }
        }

        // Prepare Intents
        Timber.d("Compound command: Prepare map intent")

        // Any Throwable while building the intent becomes null, with its message stored in
        // errorMapDescription; primary types other than the two handled here also give null.
        val mapIntent = try {
            when (val primary = compound.primary.data) {
                is GotechDirection -> mapHandler.getDirectionMapIntent(primary, mapPackage!!)
                is TextMapData -> mapHandler.getGoogleMapsIntent(primary.text)
                else -> null
            }
        } catch (e: Throwable) {
            Timber.e(e)
            actionLog.errorMapDescription = "get_intent_failed, " + e.message
            null
        }

        Timber.d("Compound command: Prepare video intent")
        val mediaIntent = try {
            // Only a SearchQuery yields a query; a DirectiveVariant has no intent here and is
            // played through the mp3 path in launchMediaThenMap.
            val mediaQuery = when (val data = compound.secondary.type) {
                is SearchQuery -> mediaHandler.extractYoutubeQuery(data)
                is DirectiveVariant -> null
                else -> null
            }

            mediaQuery?.let {
                // All configured secondary apps are passed here, not only the installed
                // mediaPackage chosen above.
                MediaAppHandler.findResolvableIntent(
                    context,
                    compound.secondary.executeApps,
                    it
                )
            }
        } catch (e: Throwable) {
            Timber.e(e)
            actionLog.errorMediaDescription = "get_intent_failed, " + e.message
            null
        }

        // Handle potential errors again after trying to prepare
        when {
            // For a DirectiveVariant the media intent is always null by design, so only the
            // map-intent check can fail it.
            mapIntent == null && compound.secondary.type is SearchQuery && mediaIntent == null -> {
                speakResource(compound.fallback.failBothGeneral)
                actionLog.result = "failBothGeneral"
                return ExecuteResult.FAIL
            }

            mapIntent == null -> {
                speakResource(compound.fallback.failMapGeneral)
                actionLog.result = "failMapGeneral"
                return ExecuteResult.FAIL
            }

            compound.secondary.type is SearchQuery && mediaIntent == null -> {
                speakResource(compound.fallback.failMediaGeneral)
                actionLog.result = "failMediaGeneral"
                return ExecuteResult.FAIL
            }
        }

        // LAUNCH!
        if (compound.sequential && mediaIntent != null) {
            // Split screen is used only when sequential is true, a media intent exists, which
            // means a SearchQuery, and neither package is in videoAppPackages; every other case
            // falls through to the sequential launch.
            val isOldVersion = videoAppPackages.contains(mapPackage) || videoAppPackages.contains(mediaPackage)
            if (!isOldVersion) {
                Timber.d("Compound command: execute in split screen")
                // The map receives HolderB and the media app receives HolderA.
                val pairSize = Pair<Holders, Holders>(Holders.HolderB.INSTANCE, Holders.HolderA.INSTANCE)
                return launchMapInSplit(compound, context, mapIntent, mapPackage, mediaIntent, pairSize, actionLog)
            }
        }

        // NonCancellable makes the sequential launch, including the mp3 wait and the 4000 ms
        // delay, run to completion even if the caller is cancelled.
        Timber.d("Compound command: execute sequentially")
        // Launch apps sequentially
        return withContext(NonCancellable) {
            // Launch the media app first, then the map
            launchMediaThenMap(
                compound,
                context,
                mapIntent,
                mapPackage,
                mediaIntent,
                mediaPackage,
                actionLog
            )
        }
    }

    /**
     * Maps step.offline to a raw resource id and passes both the streamed text and that id to
     * playVoiceWithDefaults, with a new TTS log from the class-level action log.
     */
    private suspend fun speakResource(step: TtsDetail) {
        val ttsLog: TTSLogV2 = actionLog.newTTSLog(0)
        val rawId = offlineMapper.mapOfflineResourceId(step.offline)
        voiceService.playVoiceWithDefaults(
            step.streamUtterText,
            rawId,
            step.offline,
            ttsLog
        )
    }
}
