/*
 * Turns location directives into ExecuteResult values for the car assistant. mapAction passes a
 * SpeechRequest to handleCheckLocation, which checks the fine-location permission and whether
 * device location is on, speaks prompts through the TTS service, and asks for permission or
 * location settings where needed. mapState handles a PermissionState by launching the permission
 * dialog again. Both paths depend on the current deep-link activity being a CarMainActivity, whose
 * permissionController answers the dialogs through callbacks that resume suspended coroutines.
 * Once access is in place, a fresh location fetch is awaited for up to 5000 ms.
 */
package app.auto

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.LocationReGetLogAction
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.location.LocationService
import ai.zalo.kiki.core.data.location.LocationWrapper

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.directive.DirectiveAction
import app.directive.DirectiveState
import app.effect.ActivityDeepLinkTracker
import app.location.PermissionState
import app.location.SpeechRequest
import app.directive4.DiagnoseStateMapper

import ai.zalo.kiki.core.data.sharedutils.safeResume
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.common.GoogleApiAvailability

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Takes the activity tracker and TTS service from its constructor, and resolves ActionLogV2 from
 * Koin through KoinComponent.
 */
class PermissionRequestHandler(
    private val activatorProvider: ActivityDeepLinkTracker,
    private val ttsService: MelveNixService
) : DiagnoseStateMapper,
    CoroutineScope,
    KoinComponent {

    /**
     * Calls to launch inside handleCheckLocation use this scope rather than the caller's, so those
     * coroutines run on Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override suspend fun mapAction(action: DirectiveAction): ExecuteResult {
        if (action !is SpeechRequest) {
            return ExecuteResult.FAIL
        }
        val result = handleCheckLocation(action)
        // Only RE_QUERY is logged as a re-get; every other result, including DISABLE_PERMISSION
        // and REQUIRE_SERVICE, logs false.
        val isReGet = result == ExecuteResult.RE_QUERY
        AnalyticsLogger.logEventWithAction("can_re_get_location_event", LocationReGetLogAction(isReGet))
        return result
    }

    override suspend fun mapState(state: DirectiveState): ExecuteResult {
        val activity = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL
        if (activity !is CarMainActivity) {
            return ExecuteResult.FAIL
        }
        if (state !is PermissionState) {
            return ExecuteResult.FAIL
        }
        // If no rationale is due, the method returns DISABLE_PERMISSION without opening the system
        // dialog. The dialog is launched only when a rationale is due.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            return ExecuteResult.DISABLE_PERMISSION
        }
        val controller = activity.permissionController
        // Suspends until the controller calls locationCallback with the dialog's answer. Each
        // request replaces the callback, so only the latest waiter is resumed.
        val permissionGranted = suspendCoroutine<Boolean> { continuation ->
            controller.locationCallback = { continuation.resumeWith(Result.success(it)) }
            controller.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (!permissionGranted) {
            return ExecuteResult.FAIL
        }
        activity.stateView.onAssistantThinkingStart()
        // Stops the current fetch, then waits up to 5000 ms for waitFetchLocation, and a timeout
        // gives FAIL. If INSTANCE is null, both calls are skipped and SUCCESS is returned at once.
        LocationWrapper.INSTANCE?.stopGetLocation()
        try {
            withTimeout(5000L) {
                LocationWrapper.INSTANCE?.waitFetchLocation()
            }
        } catch (error: TimeoutCancellationException) {
            return ExecuteResult.FAIL
        }
        return ExecuteResult.SUCCESS
    }

    suspend fun handleCheckLocation(speechRequest: SpeechRequest): ExecuteResult {
        val activity = activatorProvider.deepLinkActivator as CarMainActivity
        // This is true only when the activity is a CarMainActivity and the check returns
        // PERMISSION_GRANTED; a null from let compares unequal and gives false. It is a var
        // because the permission coroutine below overwrites it.
        var isPermissionLocationGrant = (activatorProvider.deepLinkActivator as? CarMainActivity)?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } == PackageManager.PERMISSION_GRANTED
        val locationEnabled = LocationService.isLocationEnable(activity)

        // Lazy, so ActionLogV2 is fetched from Koin only when a prompt is actually spoken.
        val analyticsAction by lazy { get<ActionLogV2>() }
        if (!isPermissionLocationGrant) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                ttsService.playVoiceWithDefaults(
                    speechRequest.requestPermissionMessage,
                    analyticsAction.newTTSLog(0)
                )
                return ExecuteResult.DISABLE_PERMISSION
            }
            // Two coroutines run side by side: one waits for the permission answer and stores it,
            // and the other starts the request message after 500 ms. An answer within 500 ms
            // cancels the speech before it plays.
            val permissionJob = launch {
                val controller = activity.permissionController
                isPermissionLocationGrant = suspendCoroutine { continuation ->
                    controller.locationCallback = { continuation.resumeWith(Result.success(it)) }
                    controller.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
            val checkPermissionJob = launch {
                delay(500L)
                ttsService.playVoiceWithDefaults(
                    speechRequest.requestPermissionMessage,
                    analyticsAction.newTTSLog(0)
                )
            }
            // Wait until permission grant.
            permissionJob.join()
            // After the answer arrives, ongoing speech is stopped and the delayed speaker is
            // cancelled, so the request prompt does not overlap the messages that follow.
            ttsService.stop()
            checkPermissionJob.cancel()
            if (!isPermissionLocationGrant) {
                ttsService.playVoiceWithDefaults(
                    speechRequest.permissionDeniedMessage,
                    analyticsAction.newTTSLog(0)
                )
                return ExecuteResult.REQUIRE_PERMISSION
            }

            // With permission now granted and location on, the code goes straight to fetching. If
            // location is off, it falls through to the location-disabled prompt.
            if (locationEnabled) {
                return activity.retryLocationAfterDelay()
            }
        } else if (locationEnabled) {
            // Permission was already held and location is on, so there is nothing to ask for and
            // the result is FAIL.
            return ExecuteResult.FAIL
        }
        // Reached whenever location is off, whether permission was already held or was just
        // granted.
        ttsService.playVoiceWithDefaults(
            speechRequest.locationDisabledMessage,
            analyticsAction.newTTSLog(0)
        )

        // Without Google Play services the user has to enable location from the system settings.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            // The settings screen is opened without waiting for the user, and REQUIRE_SERVICE is
            // returned at once.
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            ContextCompat.startActivity(activity, intent, null)
            return ExecuteResult.REQUIRE_SERVICE
        } else {
            // Suspends until the settings check or its resolution dialog answers; a false answer
            // gives FAIL.
            val locationGranted = awaitLocationEnabled(activity)
            if (!locationGranted) {
                return ExecuteResult.FAIL
            }
        }
        return activity.retryLocationAfterDelay()
    }

    /**
     * Asks for the device location settings to be on: true at once when they are; otherwise the
     * system's resolution dialog answers in CarMainActivity.onActivityResult (request 1005) through
     * the permission controller's locationSettingContinuation.
     */
    private suspend fun awaitLocationEnabled(activity: CarMainActivity): Boolean = suspendCoroutine { continuation ->
        activity.permissionController.locationSettingContinuation = continuation
        // The continuation is stored on the controller before the check starts, so the resolution
        // dialog's result can reach it. A default LocationRequest is enough to ask the settings
        // client.
        val request = LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create()).build()
        // A ResolvableApiException opens the system dialog and leaves the coroutine suspended,
        // while any other failure resumes with false.
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
            .addOnSuccessListener { continuation.safeResume(true) }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) e.startResolutionForResult(activity, 1005) else continuation.safeResume(false)
            }
    }

    /**
     * Runs once permission and location settings are in place. It shows the thinking state, stops
     * the current fetch, and waits up to 5000 ms for a new one. A timeout gives FAIL; otherwise it
     * returns RE_QUERY, which mapAction logs as a re-get.
     */
    suspend fun CarMainActivity.retryLocationAfterDelay(): ExecuteResult {
        try {
            stateView.onAssistantThinkingStart()
            LocationWrapper.INSTANCE?.stopGetLocation()
            withTimeout(5000L) {
                LocationWrapper.INSTANCE?.waitFetchLocation()
            }
        } catch (error: TimeoutCancellationException) {
            return ExecuteResult.FAIL
        }
        return ExecuteResult.RE_QUERY
    }
}
