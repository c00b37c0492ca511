/*
 * Builds navigation intents for a direction command's destination and opens the chosen map app. It
 * can first wait for geocoding to finish, showing a progress dialog and a spoken announcement.
 * preloadDirection records a start time in startTimes and starts resolving the destination on IO
 * in this handler's scope. runGeocoding later subtracts that start time to decide how long to
 * wait, so preloadDirection must run first for the same GotechDirection. After certain map apps
 * are opened, openMap queries the server geocoder in GlobalScope, within the server's timeout.
 */
package app.compound.media

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DirectionLog
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.manage.Cancellable
import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import actions.ServerGeocoder
import app.effect.ActivityDeepLinkTracker
import app.geocoding.AddressResolver
import kotlin.jvm.internal.Ref
import timber.log.Timber
import app.request.SplitScreenLauncher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.currentCoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext

class MapAppHandler(@JvmField val activatorProvider: ActivityDeepLinkTracker, private val melveNixService: MelveNixService) : CoroutineScope, Cancellable, KoinComponent {
  /**
   * Parent of every coroutine launched through this scope; onCancel cancels only its children, so
   * the handler stays usable for later launches.
   */
  private val job = Job()
  /**
   * Start time per direction, written only by preloadDirection and read by runGeocoding; entries
   * are only added here, never removed.
   */
  internal val startTimes by lazy { LinkedHashMap<GotechDirection, Long>() }
  /**
   * Packages after whose launch openMap starts a background server query.
   */
  private val mapPackages = listOf("com.vietmap.s1OBU", "com.vietmap.S2OBU", "vn.vietmap.live", "com.nng.igo.mtxwide")
  override val coroutineContext: CoroutineContext
      get() = Dispatchers.IO + job

  /**
   * Coroutines that openMap launches in GlobalScope are not children of job and are not cancelled
   * here.
   */
  override fun onCancel() {
    job.cancelChildren()
    melveNixService.stop()
  }

  /**
   * Returns true, and ends the log with code 2, once the calling coroutine is no longer active.
   */
  internal suspend fun checkCanceled(log: DirectionLog): Boolean {
    val active = currentCoroutineContext().isActive
    logError("checkCanceled: isActive = " + active, null)
    if (!active) {
      log.endLog(2)
      return true
    }
    return false
  }

  /**
   * Exceeding serverGeocoding.timeout throws inside withTimeout and is caught, so a timeout, a
   * failure or an outer cancellation all give false.
   */
  internal suspend fun queryServer(serverGeocoding: ServerGeocoder, mapData: GotechDirection): Boolean {
    val addressResolver = inject<AddressResolver>()
    return try {
      withTimeout(serverGeocoding.timeout) {
        queryServerJob(serverGeocoding, mapData, addressResolver)
      }
    } catch (e: Exception) {
      logError("queryServer: fail", e)
      false
    }
  }

  fun logError(message: String, e: Throwable? = null) {
    Timber.d(message)
    if (e != null) {
      Timber.e(e)
    }
  }

  /**
   * Returns whether the direction's counter reached 1 within two wait windows: a first wait before
   * any announcement, then a waiting block after it.
   */
  private suspend fun runGeocoding(mapData: GotechDirection): Boolean {
    if (mapData.clientGeocoding == null || mapData.serverGeocoding == null) return false
    val geocodingFeedback = mapData.announcementConfig ?: return false
    // A counter of 1 means the result is already in, so no dialog or announcement is shown.
    if (mapData.counter == 1) return true
    // Throws if there is no activator or its viewContext is not an Activity.
    val activity = activatorProvider.deepLinkActivator?.viewContext!! as Activity
    var dialog: ProgressDialog? = null
    val dialogHtml = geocodingFeedback.uiPrompt
    if (dialogHtml != null) {
      dialog = ProgressDialog.show(activity, "", Html.fromHtml(dialogHtml), true, true)
      dialog.setOnCancelListener(FinishOnCancelListener(activity))
    }
    try {
    // Example: maxTimeDirectionBlock 3000 and 1200 ms elapsed since preload gives 1800; with 2800
    // ms elapsed, 200 is below a minimum of 500, so the wait is 500. Requires an entry from
    // preloadDirection.
    val initialDelay = Math.max(geocodingFeedback.maxTimeDirectionBlock - (System.currentTimeMillis() - startTimes[mapData]!!), geocodingFeedback.minTimeBetweenDirectionAndWaiting)
    delay(initialDelay)
    if (mapData.counter == 1) {
      dialog?.dismiss()
      return true
    }
    val currentTimeMillis = System.currentTimeMillis()
    val actionLog by inject<ActionLogV2>()
    // Online text is preferred, then an offline resource mapped from the offline announcement;
    // with neither, nothing is spoken.
    val voiceText = geocodingFeedback.waitingAnnouncement
    if (voiceText != null) {
      val log = actionLog.newTTSLog(0)
      melveNixService.playVoice(voiceText, log)
    } else {
      geocodingFeedback.waitingAnnouncementOffline?.let {
        val mapOfflineResourceId = get<OfflineSpeechMapper>().mapOfflineResourceId(it)
        val log = actionLog.newTTSLog(0)
        melveNixService.playLocalVoice(mapOfflineResourceId, logV2 = log)
      }
    }
    if (mapData.counter == 1) {
      dialog?.dismiss()
      return true
    }
    // Waits for the rest of maxTimeWaitingBlock, measured from before the announcement. Example: a
    // 4000 block with 1500 ms spent playing gives 2500. The wait never goes below zero.
    delay(Math.max(geocodingFeedback.maxTimeWaitingBlock - (System.currentTimeMillis() - currentTimeMillis), 0L))
    val taskFinishedByServer = mapData.counter == 1
    dialog?.dismiss()
    return taskFinishedByServer
    } finally {
      dialog?.dismiss()
    }
  }

  /**
   * Returns null when there is no activator, or when geocoding was attempted, did not finish, and
   * the destination lacks usable coordinates.
   */
  internal suspend fun getDirectionMapIntent(mapData: GotechDirection, pkgName: String): Intent? {
    val activator = activatorProvider.deepLinkActivator ?: return null
    val viewContext = activator.viewContext

    // Geocoding is skipped for the Google Maps package, and for any package whose clientGeocoding
    // is not enabled.
    var doGeocoding = pkgName != "com.google.android.apps.maps"
    if (doGeocoding) {
      doGeocoding = mapData.clientGeocoding?.enabled == true
    }
    // Each coordinate must be strictly above 0.0, so zero, negative and NaN values fail. Example:
    // lat 10.7 and lon 106.6 still proceed even when runGeocoding returns false.
    if (doGeocoding && !runGeocoding(mapData) && (!(mapData.destination.lat > 0.0) || !(mapData.destination.lon > 0.0))) {
      return null
    } else {
      val destination = mapData.destination
      when (pkgName) {
        "vn.vietmap.live", "com.navitel" -> {
          val vietmapNavigationIntentUri: String
          val uri: Uri
          if (pkgName == "vn.vietmap.live") {
            // The poiName parameter is always the fixed text "name".
            vietmapNavigationIntentUri = "vietmaplive://companion/navigation?lat=" + destination.lat + "&lng=" + destination.lon + "&poiName=name"
            uri = Uri.parse(vietmapNavigationIntentUri)
          } else {
            vietmapNavigationIntentUri = "google.navigation:ll=" + destination.lat + "," + destination.lon
            uri = Uri.parse(vietmapNavigationIntentUri)
          }

          val intent = Intent("android.intent.action.VIEW", uri)
          intent.setPackage(pkgName)
          if (pkgName == "com.navitel") {
            intent.setFlags(0x10000000 or 0x00008000)
          }

          return intent
        }

        "com.google.android.apps.maps" -> {
          // Built with an empty URI, so this intent carries no destination.
          val intent = Intent("android.intent.action.VIEW", Uri.parse(""))
          intent.addFlags(0x10000000 or 0x00200000)
          intent.setPackage(pkgName)
          return intent
        }

        "vn.carmap" -> {
          // An explicit broadcast with lat and lon as double extras; openMap sends it with
          // sendBroadcast instead of starting an activity.
          val intent2 = Intent("vn.carmap.action.search")
          intent2.setComponent(ComponentName("vn.carmap", "vn.carmap.SearchReceiver"))
          intent2.putExtra("lat", destination.lat)
          intent2.putExtra("lon", destination.lon)
          intent2.setFlags(0x00000020)
          return intent2
        }

        "com.nng.igo.mtxwide", "com.vietmap.S2OBU", "com.vietmap.s1OBU" -> {
          // These packages are opened through their launcher intent without a destination. If the
          // package has no launch intent, this throws IllegalArgumentException.
          val launchIntentForPackage = viewContext.packageManager.getLaunchIntentForPackage(pkgName) ?: throw IllegalArgumentException("Unsupported map app")
          launchIntentForPackage.addCategory("android.intent.category.LAUNCHER")
          launchIntentForPackage.setAction("android.intent.action.MAIN")
          return launchIntentForPackage
        }
        else -> throw IllegalArgumentException("Unsupported map app")
      }
    }
  }

  /**
   * The fallback context is only checked for null; it is not used to build the intent.
   */
  fun getGoogleMapsIntent(link: String): Intent? {
    val deepLinkActivator = activatorProvider.deepLinkActivator
    var context = deepLinkActivator?.viewContext
    if (deepLinkActivator == null || context == null) {
      context = App.getInstance().applicationContext
    }
    if (context != null) {
      try {
        val intent = Intent("android.intent.action.VIEW", Uri.parse(link))
        intent.addFlags(0x10000000 or 0x00008000)
        intent.setPackage("com.google.android.apps.maps")
        return intent
      } catch (e: Exception) {
        Timber.e(e)
      }
    }
    return null
  }

  /**
   * Non-IllegalArgumentException errors from starting activities propagate to the caller. An
   * IllegalArgumentException becomes REQUIRE_APP and skips the server query.
   */
  fun openMap(viewContext: Context, geocodingMapData: GotechDirection, intentForMapDirective: Intent, pkgName: String, intentLauncher: Holders?): ExecuteResult {
    Timber.tag("SSM").d("openMap 1")
    try {
      if (pkgName == "vn.carmap") {
        val packageName = "vn.carmap"
        if (!TextUtils.isEmpty(packageName)) {
          viewContext.packageManager?.let {
            try {
              val packageIntent = it.getLaunchIntentForPackage(packageName)
              // A false result from openWhenPermitted means split-screen was not used, so the app
              // is started normally as a new task.
              if (packageIntent != null && !SplitScreenLauncher.openWhenPermitted(viewContext, packageIntent, intentLauncher)) {
                packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                viewContext.startActivity(packageIntent)
              }
            } catch (e: Exception) {
              // Launching the app is best effort; the search broadcast below is still sent
            }
          }
        }
        // Sends the search broadcast 2 s later on the main thread, after the app launch attempt.
        // This coroutine is not tied to job.
        CoroutineScope(Dispatchers.Main).launch {
          delay(2000)
          viewContext.sendBroadcast(intentForMapDirective)
        }
      } else if (!SplitScreenLauncher.openWhenPermitted(viewContext, intentForMapDirective, intentLauncher)) {
        Timber.tag("SSM").d("openMap 2")
        viewContext.startActivity(intentForMapDirective)
      }
    } catch (e: IllegalArgumentException) {
      return ExecuteResult.REQUIRE_APP
    }

    Timber.tag("SSM").d("openMap 3")
    if (pkgName in mapPackages) {
      // Without a CarMainActivity there is no log, and the coroutine returns without querying.
      val log = if (viewContext is CarMainActivity) viewContext.createActionLog() else null
      GlobalScope.launch {
        // Queries the server for the destination unless the handler was cancelled
        val serverGeocoding = geocodingMapData.serverGeocoding ?: return@launch
        val directionLog = log?.let { DirectionLog(it) } ?: return@launch
        if (checkCanceled(directionLog)) return@launch
        queryServer(serverGeocoding, geocodingMapData)
      }
    }
    Timber.tag("SSM").d("openMap 4")
    return ExecuteResult.SUCCESS
  }

  /**
   * Starts resolving the destination (the place lookup, then the server) while the command's other
   * parts run; runGeocoding then waits for it. Nothing to preload without both lookups configured.
   */
  fun preloadDirection(mapData: GotechDirection) {
    val clientGeocoding = mapData.clientGeocoding ?: return
    if (mapData.serverGeocoding == null) return
    // The holder is passed to preloadMapJob, so it shares the same start time the map entry
    // records.
    val startTime = Ref.LongRef()
    startTime.element = System.currentTimeMillis()
    // This is the time runGeocoding subtracts from to size its first wait.
    startTimes[mapData] = startTime.element
    val directionLog = DirectionLog(get()).apply {
      startTimestamp = startTime.element
      userLat = clientGeocoding.userAddress.lat
      userLong = clientGeocoding.userAddress.lon
      query = clientGeocoding.query
    }
    // Runs on IO as a child of job, so onCancel cancels it.
    launch { preloadMapJob(mapData, directionLog, startTime) }
  }

  /** Opens a map link (a command's TextMapData) in its split-screen half, or on its own. */
  fun launchMapIntent(context: Context, mapData: TextMapData, mapIntent: Intent, intentLauncher: Holders?): ExecuteResult =
    startMapIntent(context, mapData, mapIntent, intentLauncher)

  companion object {
    // Any exception is logged and returns FAIL, unlike openMap, which maps only
    // IllegalArgumentException to REQUIRE_APP.
    fun startMapIntent(context: Context, directive: MapTarget, mapIntent: Intent, intentLauncher: Holders?): ExecuteResult {
      return try {
        if (!SplitScreenLauncher.openWhenPermitted(context, mapIntent, intentLauncher)) {
          context.startActivity(mapIntent)
        }
        ExecuteResult.SUCCESS
      } catch (e: Exception) {
        Timber.e(e)
        ExecuteResult.FAIL
      }
    }
  }
}
