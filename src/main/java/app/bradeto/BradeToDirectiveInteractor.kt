/*
 * Executes assistant directives in the car app. executeStep matches each directive type and routes
 * it to an injected handler (air conditioner, camera, map, permission, speed limit, violation or
 * compound command), and passes every other type to the DirectiveExecutor base class. For
 * MediaReportable directives, executeStep takes the reporter's sync lock, and handleResult reports
 * a successful playback and then releases the lock. Map-direction directives, MapDirection intents
 * and compound commands first give their request id to the lazily injected navigation log
 * reporter. runDirective only evaluates a directive's precondition check.
 */
package app.bradeto

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.utils.sendCommandToChatHead
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.PreConditionDirectiveExtractService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AlertService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckPermissionService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckVisibilityService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.Mp3Service
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.UIService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.VolumeService
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.media.KikiMediaReporter
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.media.IMediaDirectiveObservableManager
import ai.zalo.kiki.core.data.media.MediaReportable
import ai.zalo.kiki.core.kiki_car_native_lib.FenbeNixLib
import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360Result
import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360View
import camera.directive.CameraDirectiveHandler
import app.request.CarDeviceAdapter
import app.onboarding3.ActionResult
import app.compound.media.CompoundCommand
import app.compound.media.CompoundCommandHandler
import actions.MapDirectionOpenAppAction
import actions.AcDryAction
import actions.AcTempAction
import actions.AcWindAction
import actions.RequestCarModelCodeAction
import camera.Camera360Direction
import actions.Camera360Action
import actions.GotechCameraAction
import actions.MapDirectionAction
import actions.ZestechCameraAction
import actions.SearchMapAction
import app.directive2.DirectiveExecutor
import app.mapcache.SLFeedbackData
import app.floatingbutton2.FloatingButtonMode
import app.directive.intent.ExecuteIntent
import app.jalvevik.MapNavigationLogReporter
import app.openapp.OpenAppHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.location.SpeechRequest
import app.location.PermissionState
import app.precondition.video.VideoPreConditionDirectiveCheck
import app.directive4.AirConditioner
import app.directive4.DiagnoseStateMapper
import app.directive4.DirectiveHandler
import app.directive4.ValueResolver
import speedlimit2.SpeedLimitControl
import speedlimit2.SpeedLimitFeedback
import violation.CheckViolationDirective
import violation.CheckViolationService

/**
 * Interceptor directive đặc biệt cho Car Chain.
 */
class BradeToDirectiveInteractor(
    openAppService: OpenAppHandler,
    mp3Service: Mp3Service,
    volumeService: VolumeService,
    alertService: AlertService,
    preConditionDirectiveExtractService: PreConditionDirectiveExtractService,
    uiService: UIService,
    private val mapDirectionService: DirectiveHandler,
    private val airConditioner: AirConditioner,
    private val camera360Service: CameraDirectiveHandler,
    private val zesTechCodeService: ValueResolver,
    private val permissionRequestService: DiagnoseStateMapper,
    private val mediaReporter: KikiMediaReporter,
    melveNixService: MelveNixService,
    mediaDirectiveManager: IMediaDirectiveObservableManager,
    private val violationChecker: CheckViolationService,
    checkPermissionService: CheckPermissionService,
    private val fenbeNixLibWrapper: CarDeviceAdapter,
    checkVisibilityService: CheckVisibilityService,
    private val compoundCommandHandler: CompoundCommandHandler
) : DirectiveExecutor(
    openAppService, mp3Service, volumeService, alertService,
    preConditionDirectiveExtractService, uiService, melveNixService, mediaDirectiveManager,
    checkPermissionService, checkVisibilityService
), KoinComponent {

    /**
     * Koin resolves this on the first .value access, so a run that never reaches a map-direction
     * path never creates the reporter.
     */
    private val mapNavigationLogReporter: Lazy<MapNavigationLogReporter> = inject()

    override suspend fun executeStep(directive: Directive): ExecuteResult {
        // The lock is released in handleResult for the same MediaReportable directive; returning
        // early from executeStep does not release it.
        if (directive is MediaReportable) {
            mediaReporter.syncLock()
        }
        return when (directive) {
            is AcTempAction -> {
                // Each AC branch checks support first; when AC is unsupported it returns the
                // result of the spoken notice, not SUCCESS.
                if (!airConditioner.isACSupported()) return notifyAcNotSupported()
                val mute = directive.isOn; val up = directive.isIncrease; val temp = directive.temperature
                // Only the first non-null field is used, in the order isOn, isIncrease,
                // temperature. For example, isOn=null, isIncrease=true and temperature=22 sends
                // INC_AIR_TEMP and ignores 22. If all three are null, nothing is sent but SUCCESS
                // is still returned.
                if (mute != null) airConditioner.sendAirCommand(
                    if (mute) AirConditioner.AirCommand.TURN_ON_TEMP else AirConditioner.AirCommand.TURN_OFF_TEMP
                )
                else if (up != null) airConditioner.sendAirCommand(
                    if (up) AirConditioner.AirCommand.INC_AIR_TEMP else AirConditioner.AirCommand.DEC_AIR_TEMP
                )
                else if (temp != null) airConditioner.sendAirCommand(
                    AirConditioner.AirCommand.SET_AIR_TEMP, temp
                )
                ExecuteResult.SUCCESS
            }
            is AcWindAction -> {
                if (!airConditioner.isACSupported()) return notifyAcNotSupported()
                val mute = directive.isInner; val up = directive.isIncrease; val level = directive.level
                // The precedence matches the temperature branch: isInner chooses inner or outer
                // wind, otherwise isIncrease steps the level, otherwise level sets it directly.
                if (mute != null) airConditioner.sendAirCommand(
                    if (mute) AirConditioner.AirCommand.SET_INNER_WIND else AirConditioner.AirCommand.SET_OUTER_WIND
                )
                else if (up != null) airConditioner.sendAirCommand(
                    if (up) AirConditioner.AirCommand.INC_WIND_LEVEL else AirConditioner.AirCommand.DEC_WIND_LEVEL
                )
                else if (level != null) airConditioner.sendAirCommand(
                    AirConditioner.AirCommand.SET_WIND_LEVEL, level
                )
                ExecuteResult.SUCCESS
            }
            is AcDryAction -> {
                if (!airConditioner.isACSupported()) return notifyAcNotSupported()
                val mute = directive.isOn
                // Any target other than 1, 2 or 3 sends no command but still returns SUCCESS.
                when (directive.target) {
                    // Targets 1 and 2 need isOn; when isOn is null nothing is sent.
                    1 -> mute?.let {
                        airConditioner.sendAirCommand(
                            if (it) AirConditioner.AirCommand.TURN_ON_WINDOW_DRYING
                            else AirConditioner.AirCommand.TURN_OFF_WINDOW_DRYING
                        )
                    }
                    2 -> mute?.let {
                        airConditioner.sendAirCommand(
                            if (it) AirConditioner.AirCommand.TURN_ON_WHEEL_DRYING
                            else AirConditioner.AirCommand.TURN_OFF_WHEEL_DRYING
                        )
                    }
                    3 -> {
                        // For target 3, a non-null isOn sends a command only when it is false,
                        // turning seat drying off. level is read only when isOn is null, and then
                        // it turns seat drying on at that level.
                        if (mute != null) {
                            if (!mute) airConditioner.sendAirCommand(AirConditioner.AirCommand.TURN_OFF_SEAT_DRYING)
                        } else {
                            directive.level?.let {
                                airConditioner.sendAirCommand(AirConditioner.AirCommand.TURN_ON_SEAT_DRYING_LEVEL, it)
                            }
                        }
                    }
                }
                ExecuteResult.SUCCESS
            }
            is ZestechCameraAction -> {
                val action = directive.camera
                // The camera handler's result is returned as it is.
                camera360Service.openCameraZestech(action)
            }
            is GotechCameraAction -> {
                val action = directive.camera
                camera360Service.openCameraGotech(action)
            }
            is Camera360Action -> {
                // Any direction without its own case falls back to the front view.
                val view = when (directive.camera360View) {
                    Camera360Direction.FRONT_VIEW -> Camera360View.FRONT
                    Camera360Direction.SIDE_BACK_VIEW -> Camera360View.REAR
                    Camera360Direction.SIDE_LEFT_VIEW -> Camera360View.LEFT
                    Camera360Direction.SIDE_RIGHT_VIEW -> Camera360View.RIGHT
                    Camera360Direction.NARROW_ANGLE_VIEW -> Camera360View.NARROW
                    else -> Camera360View.FRONT
                }
                // Each native result maps to one ExecuteResult; for example, NOT_SUPPORT becomes
                // REQUIRE_APP, not FAIL.
                when (FenbeNixLib.openCamera360(view)) {
                    Camera360Result.SUCCESS -> ExecuteResult.SUCCESS
                    Camera360Result.FAILED -> ExecuteResult.FAIL
                    Camera360Result.NOT_SUPPORT -> ExecuteResult.REQUIRE_APP
                }
            }
            is RequestCarModelCodeAction -> queryAfterExecution()
            is MapDirectionAction -> {
                // The request id is recorded before the direction text is handled, so it is
                // already set when the handler runs.
                mapNavigationLogReporter.value.assignNextMapDirectionRequestId(directive.requestId)
                mapDirectionService.handleText(directive.direction)
            }
            is MapDirectionOpenAppAction -> openAppService.openApp(directive, this)
            is SpeechRequest -> permissionRequestService.mapAction(directive)
            is PermissionState -> handleRequest(directive)
            is SearchMapAction -> mapDirectionService.handleRequest(directive)
            is SpeedLimitControl -> {
                directive.config?.let {
                    // Any Throwable, including one thrown while resolving the lazy context,
                    // becomes FAIL. A null config skips everything and reports SUCCESS.
                    try {
                        when (it.visible) {
                            false -> sendCommandToChatHead(
                                directive.contextLazy.value,
                                ActionResult.BaseActionResult.SimpleActionResult(
                                    2, true
                                )
                            )
                            true -> {
                                // When the permission check fails, this returns REQUIRE_PERMISSION
                                // before any chat-head command is sent.
                                if (!PermissionController.isPermissionGranted(directive.contextLazy.value)) return ExecuteResult.REQUIRE_PERMISSION
                                sendCommandToChatHead(
                                    directive.contextLazy.value,
                                    ActionResult.BaseActionResult.FullActionResult(
                                        2,
                                        false,
                                        it.changedByUser
                                    )
                                )
                            }
                        }
                    } catch (_: Throwable) {
                        return ExecuteResult.FAIL
                    }
                }
                ExecuteResult.SUCCESS
            }
            is CheckViolationDirective -> violationChecker.checkTrafficViolation(directive)
            is SpeedLimitFeedback -> {
                // Show speed limit voice report floating button
                directive.floatingButtonService.sendEvent(
                    FloatingButtonMode.Hint(
                        SLFeedbackData(
                            "submit_voice_report",
                            directive.feedbackType,
                            directive.requestId,
                            4
                        )
                    )
                )
                ExecuteResult.SUCCESS
            }
            is CompoundCommand -> {
                // The request id is recorded the same way as for MapDirectionAction, and the
                // compound handler's result is then returned unchanged.
                mapNavigationLogReporter.value.assignNextMapDirectionRequestId(directive.requestId)
                return compoundCommandHandler.execute(directive)
            }
            else -> return super.executeDirective(directive)
        }
    }

    override suspend fun executeIntent(intent: ExecuteIntent): ExecuteResult {
        // Only the MapDirection label records a request id; every intent, matched or not, then
        // goes on to the base implementation.
        when (intent.label) {
            "MapDirection" -> {
                 mapNavigationLogReporter.value.assignNextMapDirectionRequestId(intent.requestId)
            }
        }
        return super.executeIntent(intent)
    }

    override suspend fun runDirective(directive: Directive): ExecuteResult {
        // Only the first check extracted for this single directive is evaluated, and a directive
        // that needs no check counts as SUCCESS.
        val check = preConditionDirectiveExtractService.extractDirectiveNeedPreConditionCheck(listOf(directive)).firstOrNull()
            ?: return ExecuteResult.SUCCESS
        return if (check.check(curLogV2)) {
            ExecuteResult.SUCCESS
        } else {
            // A failed video precondition returns SUCCESS_CALL; every other failed check returns
            // FAIL.
            if (check is VideoPreConditionDirectiveCheck) {
                ExecuteResult.SUCCESS_CALL
            } else {
                ExecuteResult.FAIL
            }
        }
    }

    override fun handleResult(result: ExecuteResult, directive: Directive, directives: List<Directive>) {
        // Base handling runs first; the reporting below runs only for MediaReportable directives.
        super.handleResult(result, directive, directives)
        if (directive is MediaReportable) {
            when (result) {
                // Playback and the current action log are reported only on SUCCESS, while
                // syncUnlock runs for every result and so releases the lock taken in executeStep.
                ExecuteResult.SUCCESS -> {
                    mediaReporter.startPlayContent(directive)
                    mediaReporter.setActionLog(curLogV2)
                }
                else -> {}
            }
            mediaReporter.syncUnlock()
        }
    }

    /**
     * A successful resolve becomes RE_QUERY; any other result passes through unchanged.
     */
    suspend fun queryAfterExecution(): ExecuteResult {
        val result = zesTechCodeService.resolve()
        return when (result.result) {
            ExecuteResult.SUCCESS -> ExecuteResult.RE_QUERY
            else -> result.result
        }
    }

    suspend fun handleRequest(directive: PermissionState): ExecuteResult {
        // The value returned is mapState's result, unchanged.
        val result = permissionRequestService.mapState(directive)
        if (directive is PermissionState) {
            ExecuteResult.SUCCESS
        }
        return result
    }

    /**
     * Notify user rằng AC không được hỗ trợ
     */
    private suspend fun notifyAcNotSupported(): ExecuteResult {
        // The result is whatever speakVoice returns, so the AC branches report the outcome of
        // speaking, with a new TTS log taken from the current action log.
        return speakVoice(
            "ZACNotSupport",
            R.raw.offline_ac_not_support,
            curLogV2.newTTSLog(0)
        )
    }
}
