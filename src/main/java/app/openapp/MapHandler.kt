/*
 * Executes open-app directives on an Android device and reports each outcome as an ExecuteResult.
 * openApp sends each ExternalAction, by its type, to a method that builds and starts an intent for
 * calls, map directions, YouTube media, radio, TV, app install or plain app launch. Map directions
 * work in two phases. First, process() records a start time and a DirectionLog for each action in
 * two maps and launches a preload coroutine. Later, handleMapDirection calls runGeocoding, which
 * reads those maps and waits for the action's status to become 1. Calls suspend in callContact
 * until a dialog or a spoken prompt resumes the continuation, and this handler's own coroutines
 * run on Dispatchers.IO under one Job whose children onCancel cancels.
 */
package app.openapp

import ai.zalo.kiki.auto.specific.app_handle.youtube.YouTubePlayerActivity
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.FirstVideoSearch
import ai.zalo.kiki.auto.utils.GoogleYoutubeSearch
import ai.zalo.kiki.auto.utils.OpenYtoBehaviorLogger
import ai.zalo.kiki.auto.utils.OpenYtoFailReasonLogger
import ai.zalo.kiki.auto.utils.SpotifyUriLookup
import ai.zalo.kiki.auto.utils.DialogUtils.createDialog as createCarDialog
import ai.zalo.kiki.auto.utils.AppLauncher
import ai.zalo.kiki.car.R
import ai.zalo.kiki.car.databinding.DialogContactBinding
import ai.zalo.kiki.car.databinding.DialogContactNoGradientBinding
import ai.zalo.kiki.car.databinding.DialogListContactBinding
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.call.ContactUseCase
import ai.zalo.kiki.core.app.call.service.ContactService
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.OpenAppService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.directive_handler.data.PreLoadable
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DirectionLog
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube.YoutubeSearchLog
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.manage.Cancellable
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.sharedutils.showLongCenterToast
import ai.zalo.kiki.core.data.system.checkAppInstalled
import ai.zalo.kiki.core.kiki_car_native_lib.FenbeNixLib
import app.geocoding.ActionLogBuffer
import app.effect.ActivityDeepLinkTracker
import app.effect.InterruptEventBus
import app.contact.Contact
import app.contact.ContactInteractor
import app.request.CarDeviceAdapter
import app.bridge.ContentResolverContact
import contacts.ContactAdapter
import app.directive.intent.ExecuteIntent
import actions.MapDirectionOpenAppAction
import actions.ServerGeocoder
import app.directive4.ListProcessor
import app.lazy.YoutubeParserRepository

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater

import com.ts.tsspeechlib.TsSpeechManager
import com.ts.tsspeechlib.radio.TsRadioManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

import org.json.JSONObject
import json.JsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import org.koin.core.component.get
import app.melvenix.AudioData
import kotlin.coroutines.Continuation

/**
 * Acts as the OpenAppService and as its own CoroutineScope. activatorProvider.deepLinkActivator
 * supplies the Context for every launch, and most entry points return FAIL or false when it is
 * null. packageMonitorService is the matcher that checkInstallApp asks about each package name.
 */
class OpenAppHandler(
        @JvmField val activatorProvider: ActivityDeepLinkTracker,
        val melveNixService: MelveNixService,
        private val authenticateUseCase: AuthenticateUseCase,
        @JvmField val fenbeNixLibWrapper: CarDeviceAdapter,
        private val packageMonitorService: SkipKeywordMatcher,
) : OpenAppService, CoroutineScope, Cancellable, ListProcessor, KoinComponent {
    /**
     * Replaced for every MapDirectionOpenAppAction that process() sees. Sent and cleared when geocoding fails.
     */
    private var diagnosticLog: ActionLogBuffer? = null

    /**
     * openApp sets this on every call, possibly to null. speakMessage registers it with
     * melveNixService, and PlayerCallbackDelegate forwards player events to whatever value it
     * holds when each event arrives.
     */
    @JvmField var playerStateCallback: PlayerService.PlayerStateCallback? = null
    /**
     * Both maps are filled per MapDirectionOpenAppAction by process() and read with !! by runGeocoding.
     */
    val preloadStartTimes: MutableMap<MapDirectionOpenAppAction, Long> by lazy {
        LinkedHashMap<MapDirectionOpenAppAction, Long>()
    }
    /**
     * Keys are the action objects themselves, so a lookup finds an entry only for an action that
     * equals the one process() stored.
     */
    private val preloadLogs: MutableMap<MapDirectionOpenAppAction, DirectionLog> by lazy {
        LinkedHashMap<MapDirectionOpenAppAction, DirectionLog>()
    }
    /**
     * Parent of every coroutine launched through this scope. onCancel cancels only its children,
     * so the scope still accepts new launches afterwards.
     */
    private val job = Job()

    /**
     * Returns true and closes the log with code 2 once the calling coroutine is no longer active,
     * so a preload can stop between steps. Otherwise it returns false and only writes a diagnostic
     * line.
     */
    suspend fun checkCanceled(directionLog: DirectionLog): Boolean {
        // The calling preload's own job: onCancel cancels job's children, never job itself.
        val active = currentCoroutineContext().isActive
        log("checkCanceled: isActive = $active")
        if (!active) {
            directionLog.endLog(2)
            return true
        }
        return false
    }

    // region query
    suspend fun queryServer(geocoder: ServerGeocoder, directive: MapDirectionOpenAppAction): Boolean {
        val actionLog = inject<ActionLogV2>()
        return try {
            withTimeout(geocoder.timeout, ServerQueryBlock(this, geocoder, directive, actionLog))
        } catch (e: Exception) {
            log("queryServer: fail", e)
            false
        }
    }

    /**
     * ListProcessor entry point. It receives a mixed list and starts background geocoding preloads
     * only for map-direction actions that are enabled and whose map package is installed.
     */
    override fun process(list: List<*>) {
        // This filter has side effects. Each MapDirectionOpenAppAction replaces diagnosticLog, and a disabled
        // one gets a DirectionLog ended with -2. Other PreLoadable items pass, but the loop below
        // ignores them.
        val needPreloadStates = list.filterIsInstance<PreLoadable>()
            .filter {
                if (it is MapDirectionOpenAppAction) {
                    val actionLog by inject<ActionLogV2>()
                    diagnosticLog = ActionLogBuffer(actionLog)
                    log("checkPreload: $it")
                    // enable needs mapPermission.enabled to be exactly true and the action's
                    // package to be installed for the current view context. A null mapPermission
                    // therefore counts as disabled.
                    val enable = it.mapPermission?.enabled == true
                                    && activatorProvider.deepLinkActivator?.viewContext.checkAppInstalled(it.packageName)
                    log("checkPreload: $enable")
                    // A disabled action still gets a DirectionLog, stamped with its user position
                    // and query and closed at once with code -2. Every direction action therefore
                    // leaves a log record, even one that is not preloaded.
                    if (!enable) {
                        val endLog = DirectionLog(actionLog).apply {
                            this.startTimestamp = System.currentTimeMillis()
                            this.userLat = it.userAddress.lat
                            this.userLong = it.userAddress.lon
                            this.query = it.mapPermission?.query
                        }

                        endLog.endLog(-2)

                    }
                    enable
                } else true
            }

        // An action is recorded only when both mapPermission and geocoder are non-null.
        // runGeocoding checks the same two fields before its !! map lookups, so those lookups
        // succeed only for actions that passed through here first.
        needPreloadStates.forEach {
            if (it is MapDirectionOpenAppAction) {
                val permission = it.mapPermission.toString()
                val geocoder = it.geocoder
                log("preload start $permission $geocoder")
                val mapPermission = it.mapPermission
                if (mapPermission != null && geocoder != null) {
                    // The start time is held in a LongRef cell that is shared with
                    // PreloadCoroutine. preloadStartTimes stores the value as read at this moment,
                    // and runGeocoding later measures elapsed time from it.
                    val date = Ref.LongRef()
                    date.element = System.currentTimeMillis()
                    preloadStartTimes[it] = date.element
                    val actionLog by inject<ActionLogV2>()

                    val endLog = DirectionLog(actionLog).apply {
                        this.startTimestamp = date.element
                        this.userLat = it.userAddress.lat
                        this.userLong = it.userAddress.lon
                        this.query = mapPermission.query
                    }
                    // Stored before the launch, so runGeocoding's preloadLogs[directive]!! finds
                    // the log even while the preload is still running.
                    preloadLogs[it] = endLog
                    log("preload: before launch")
                    // The preload runs on Dispatchers.IO under job, so onCancel cancels it, and
                    // checkCanceled inside it reads this coroutine's own isActive.
                    launch { PreloadCoroutine(this@OpenAppHandler, it, endLog, date).execute() }
                }
            }
        }

    }

    /**
     * Built again on each access, but every time it joins IO with the same job instance, so all
     * launches from this handler share one parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job


    // endregion
    // region directive
    override suspend fun checkInstallApp(b: Directive.CheckInstallApp): ExecuteResult {
        // Returns FAIL when no activator exists, even though the checks below use only
        // packageMonitorService.
        activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL

        // OR succeeds when any package matches and AND when all of them match; only a result of
        // exactly true counts. With an empty pkgNames, OR gives FAIL (any is false) and AND gives
        // SUCCESS (all is true). Any other operator gives FAIL.
        return when (b.operator) {
            Directive.Operator.OR -> {
                val exists = b.pkgNames.any { packageMonitorService.matches(it) == true }
                if (exists) ExecuteResult.SUCCESS else ExecuteResult.FAIL
            }

            Directive.Operator.AND -> {
                val exists = b.pkgNames.all { packageMonitorService.matches(it) == true }
                if (exists) ExecuteResult.SUCCESS else ExecuteResult.FAIL
            }

            else -> ExecuteResult.FAIL
        }
    }

    /**
     * Gives FAIL when the activator or its viewContext is missing, or when the intent's execute
     * returns null; otherwise it passes on the intent's own result.
     */
    override suspend fun executeIntent(e: ExecuteIntent): ExecuteResult {
        val activator = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL
        return e.execute(activator.viewContext ?: return ExecuteResult.FAIL) ?: ExecuteResult.FAIL
    }

    // endregion
    // region log
    fun log(s: String, e: Throwable? = null) {
        if (e != null) {
            diagnosticLog?.addLog("Error: $s ${e.message}")
        } else {
            diagnosticLog?.addLog(s)
        }
    }
    // endregion

    // region call
    suspend fun callContact(v: String): ExecuteResult {
        // Throws when there is no activator. openApp checks for one before calling, and its catch
        // would turn the exception into FAIL anyway.
        val activator = activatorProvider.deepLinkActivator!!
        val w = activator.viewContext
        // Contacts come from ContentResolverContact unless FenbeNixLib.isCallInMeta() returns
        // true. In that case fenbeNixLibWrapper serves as the ContactService.
        val contactService: ContactService =
                if (!FenbeNixLib.isCallInMeta()) {
                    ContentResolverContact(w)
                } else {
                    fenbeNixLibWrapper
                }
        val x: ContactUseCase = ContactInteractor(contactService)
        // All three lookups finish before the coroutine suspends, so the when below only branches
        // on results that are already computed.
        val conList = x.getAllContact()
        val y = x.queryContact(v)
        // The query becomes phone only when every character is a digit. "0901234567" stays as it
        // is, while "090 123" becomes "", which turns off the number branch.
        val phone = if (v.all { Character.isDigit(it) }) v else ""
        val found = x.findPhoneNumber(phone)
        return suspendCoroutine { h_ ->
            when {
                // An empty contact list wins over every other branch, so with no synced contacts
                // even a plain number is never offered for calling.
                conList.isEmpty() -> {
                    val v3 = (w as? CarMainActivity)?.currentActionLog()
                    // PlayerCallbackDelegate resumes the continuation with SUCCESS_CALL when the
                    // notice ends or fails, and that is the only resume in this branch.
                    val onDone = PlayerCallbackDelegate(w, h_)
                    launch {
                            SpeakOfflineMsg(
                                    this@OpenAppHandler,
                                    onDone,
                                    R.raw.offline_phone_sync_notify,
                                    "OFFLINE_PHONE_SYNC",
                                    v3,
                            ).execute()
                    }
                }

                y.isNotEmpty() -> {
                    when {
                        // Several matches open a list dialog whose title holds the adapter's item
                        // count and the capitalized query. The close button and a tap on the
                        // background both get the same continuation to resume.
                        y.size != 1 -> {
                            val displayName = capitalizeWords(v)
                            val msg = w.getString(R.string.call_select_contact)
                            val continuation = ResumeOnSuccessB(h_)
                            val dialogView = DialogListContactBinding.inflate(LayoutInflater.from(w))
                            val dialog = createCarDialog(w, dialogView.root)
                            dialogView.btnClose.setOnClickListener(CarDismissClickListener(dialog, w, continuation))
                            dialogView.root.setOnClickListener(CarDismissOnlyClickListener(dialog, w, continuation))

                            // The spoken prompt starts before the dialog appears.
                            // ContactSelectCallback receives the dialog, context, handler and
                            // continuation, so a pick can be turned into a call.
                            speakMessage(msg)
                            val xCallback = ContactSelectCallback(dialog, w, this, continuation)
                            val b_ = ContactAdapter(w, y, xCallback)
                            dialogView.contactList.adapter = b_
                            dialogView.tvTitle.text =
                                    w.getString(R.string.call_title, b_.itemCount, displayName)
                            dialogView.contactList.addItemDecoration(MarginItemDecoration(w))
                            dialog.show()
                        }

                        else -> {
                            // Exactly one match skips the list and goes straight to a confirm
                            // dialog greeting that contact by capitalized name.
                            val con = y[0]
                            val greeting = w.getString(R.string.call_confirm, capitalizeWords(con.name))
                            showCallConfirmDialog(w, greeting, con, ResumeOnSuccessA(h_))
                        }
                    }
                }

                !TextUtils.isEmpty(phone) -> {
                    var contact = found
                    val msg: String
                    // An unknown number gets a stand-alone Contact with an empty name and the raw
                    // digits. Because of the empty name, showCallConfirmDialog labels it with
                    // R.string.call_number.
                    if (contact == null) {
                        contact = Contact("", phone, null, 0f)
                        msg = w.getString(R.string.call_confirm, phone)
                    } else {
                        msg = w.getString(R.string.call_confirm, capitalizeWords(contact.name))
                    }
                    showCallConfirmDialog(w, msg, contact, ResumeOnSuccessC(h_))
                }

                else -> {
                    // Reached only when contacts exist, no name matched and the query holds
                    // something other than digits.
                    h_.safeResume(ExecuteResult.CONTACT_NOT_FOUND)
                }
            }
        }
    }

    // Upper-cases the first letter of every space-separated word
    private fun capitalizeWords(text: String): String {
        val words = text.split(" ")
        val strBuilder = StringBuilder()
        words.forEach { word ->
            val locale = Locale.getDefault()
            var capitalized = word
            if (word.isNotEmpty()) {
                val first = word[0]
                if (first.isLowerCase()) {
                    capitalized = buildString {
                        val titleChar = first.titlecaseChar()
                        // Uses the title-case form when it differs from upper case, as for digraph
                        // letters; otherwise it upper-cases the first letter with the default
                        // locale. Words that start with a capital or a non-letter are left as they
                        // are. Repeated spaces give empty words that are kept, and trim removes
                        // only the outer spaces: "hello  world" becomes "Hello  World".
                        if (titleChar != first.uppercaseChar()) {
                            append(titleChar)
                        } else {
                            append(word.substring(0, 1).uppercase(locale))
                        }
                        append(word.substring(1))
                    }
                }
            }
            strBuilder.append("$capitalized ")
        }
        return strBuilder.toString().trim()
    }
    // endregion
    // region music
    suspend fun searchYoutube(
            context: Context?,
            g_: Directive.ExternalMedia,
            vn_: JsonObject,
            type: String,
            e2: YoutubeSearchLog,
    ): Pair<String, String> {
        // Returns the found link, or "" on failure, paired with the source label used in
        // playMedia's behavior log. The label starts as type and may be changed by
        // YtoClientUrlSetter or set to "yto_client_qr".
        val source = Ref.ObjectRef<String>()
        source.element = type
        val queryHtml = vn_.getJSONObject("query_html")
        val id: String
        // query_html must exist, and playMedia calls this only after checking for it. When its
        // type is not "youtube", FirstVideoSearch runs a generic web search on IO and can rewrite
        // the label through YtoClientUrlSetter.
        if (queryHtml.optString("type") != "youtube") {
            val searcher = GoogleYoutubeSearch()
            // Throws when there is no context. playMedia's catch turns that into FAIL.
            val viewContext = context!!
            val query = g_.query
            // query_html is parsed again from its string form into an org.json JSONObject before
            // it is handed to parseInfo.
            val config = GoogleYoutubeSearch.Companion.parseInfo(JSONObject(vn_.getJSONObject("query_html").toString()))
            id = withContext(
                    Dispatchers.IO,
                    FirstVideoSearch(
                            query,
                            config,
                            searcher,
                            e2,
                            YtoClientUrlSetter(source),
                            viewContext
                    )
            )
        } else {
            // For the "youtube" type, the result page is parsed with the configured search query
            // and selector, and the url of the first item is taken. Any failure, including an
            // empty list that makes first() throw, sets searchHtmlStatus to 1, stores the message
            // and returns "".
            val searchUrl = queryHtml.optString("search_query")
            source.element = "yto_client_qr"
            val selector = queryHtml.optString("selector")
            val parser = getKoin().get<YoutubeParserRepository>()
            id = try {
                val queryString =
                        arrayOf(
                                "extra:search_query" to searchUrl,
                                "extra:search_regex" to selector,
                                "extra:live_status" to vn_.optJSONObject("filters")
                                        ?.optString("live_status").orEmpty()
                        )
                val videoItemList = parser.searchWithFilterLiveStatus(g_.query, 3, *queryString)
                val url = videoItemList.first().url
                e2.searchHtmlStatus = 0
                url
            } catch (e: Exception) {
                e2.searchHtmlStatus = 1
                e2.errorMessage = e.message
                ""
            }
        }
        return id to source.element
    }
    // endregion
    // region direction
    suspend fun handleMapDirection(f_: MapDirectionOpenAppAction): ExecuteResult {
        // Steps: check that the app is installed; for packages that need it, wait on geocoding;
        // build an intent for the specific package; launch it; then speak directions for listed
        // navigation apps.
        val activator = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL
        val w = activator.viewContext

        if (!w.checkAppInstalled(f_.packageName)) {
            return ExecuteResult.REQUIRE_APP
        }

        // The Google Maps package never waits on geocoding because it is handed f_.query as a URI.
        // A failed geocode still goes on when both target coordinates are above zero: lat 10.7
        // with lon 106.6 continues, while a lat or lon of 0.0 or below returns FAIL.
        val needGeocoding = f_.packageName != "com.google.android.apps.maps"
                && f_.mapPermission?.enabled == true
        if (needGeocoding && !runGeocoding(f_)) {
            val target = f_.targetAddress
            if (!(target.lat > 0.0 && target.lon > 0.0)) {
                return ExecuteResult.FAIL
            }
        }
        val packageName = f_.packageName
        val targetAddress = f_.targetAddress

        // Each supported package gets its own kind of intent. An unknown package throws
        // IllegalArgumentException here, outside the try below, so the error reaches openApp's
        // catch, which shows a toast and returns FAIL.
        val intentNavi =
                when (packageName) {
                    "vn.vietmap.live", "com.navitel" -> {
                        // Of these two packages, the first gets a custom-scheme link with lat, lng
                        // and a fixed poiName. The second gets a navigation URI of the form
                        // "ll=lat,lon" and a new, cleared task.
                        val uri = if (packageName == "vn.vietmap.live") {
                            Uri.parse(
                                    "vietmaplive://companion/navigation?lat=" + targetAddress.lat +
                                            "&lng=" + targetAddress.lon + "&poiName=name"
                            )
                        } else {
                            Uri.parse("google.navigation:ll=" + targetAddress.lat + "," + targetAddress.lon)
                        }
                        Intent(Intent.ACTION_VIEW, uri).apply {
                            setPackage(packageName)
                            if (packageName == "com.navitel") {
                                setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                            }
                        }
                    }

                    "com.google.android.apps.maps" -> {
                        // Views the directive's query URI inside that package, reusing or
                        // resetting its task as needed.
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(f_.query)
                        ).apply {
                            addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            )
                            setPackage(packageName)
                        }
                    }

                    "vn.carmap" -> {
                        // This package is reached by a broadcast to an explicit receiver that
                        // carries lat and lon extras. setFlags replaces any earlier flags with
                        // FLAG_INCLUDE_STOPPED_PACKAGES, so the broadcast also reaches a stopped
                        // app.
                        Intent("vn.carmap.action.search").apply {
                            setComponent(
                                    ComponentName(
                                            "vn.carmap",
                                            "vn.carmap.SearchReceiver"
                                    )
                            )
                            putExtra("lat", targetAddress.lat)
                            putExtra("lon", targetAddress.lon)
                            setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                        }
                    }

                    "com.nng.igo.mtxwide", "com.vietmap.S2OBU", "com.vietmap.s1OBU" -> {
                        (w.packageManager.getLaunchIntentForPackage(packageName)
                                ?: throw IllegalArgumentException("Unsupported map app")).apply {
                            // These packages only get their launcher intent turned into a
                            // MAIN/LAUNCHER intent, so the target coordinates are not passed. A
                            // missing launch intent throws the same unsupported-app error.
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            action = Intent.ACTION_MAIN
                        }
                    }

                    else -> throw IllegalArgumentException("Unsupported map app")
                }

        try {
            // The broadcast target's app is launched first. SendBroadcastDelayed then sends the
            // intent on the main thread in a new scope that is not under job, so onCancel does not
            // stop it.
            if (packageName == "vn.carmap") {
                AppLauncher.launchFirstInstalled(w, arrayOf("vn.carmap"))
                CoroutineScope(Dispatchers.Main).launch { SendBroadcastDelayed(w, intentNavi).execute() }
            } else {
                w.startActivity(intentNavi)
            }
        } catch (e: IllegalArgumentException) {
            return ExecuteResult.REQUIRE_APP
        }

        // Spoken guidance runs only for packages in NavigationAppList. It runs in GlobalScope, so
        // it outlives this handler's job and continues after SUCCESS is returned.
        if (NavigationAppList.packageNames.contains(packageName)) {
            val lastInput = (w as? CarMainActivity)?.currentActionLog()
            GlobalScope.launch(block = SpeakDirectionTask(f_, w, melveNixService, lastInput))
        }
        return ExecuteResult.SUCCESS
    }

    fun installApp(h_: Directive.ExternalInstallApp): ExecuteResult {
        val activator = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL

        try {
            if (!AppLauncher.startActivitySafely(
                    activator.viewContext,
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "market://details?id=${h_.query}"
                            )
                    )
            )) throw ActivityNotFoundException()

        } catch (e: ActivityNotFoundException) {

            try {
                if (!AppLauncher.startActivitySafely(
                        activator.viewContext,
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                        "https://play.google.com/store/apps/details?id=${h_.query}"
                                )
                        )
                )) return ExecuteResult.FAIL

            } catch (e: Exception) {
                return ExecuteResult.FAIL
            }
        }
        return ExecuteResult.SUCCESS
    }

    /**
     * One radio activity name gets an explicit component in another package, with a new task and
     * clear-top. Otherwise each entry of listPkgName is tried in order with query as data, and the
     * first launch wins. An exception while iterating retries pkgName itself, while plain failures
     * of every entry give REQUIRE_APP.
     */
    fun openExternalApp(j_: Directive.ExternalOpenApp): ExecuteResult {
        val activator = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL
        val className = j_.pkgName
        val data = j_.query
        if (className == "com.ts.main.radio.RadioMainActivity") {
            return try {
                val intent = Intent()
                intent.setComponent(ComponentName("com.ts.MainUI", className))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activator.viewContext.startActivity(intent)
                ExecuteResult.SUCCESS
            } catch (e: Exception) {
                ExecuteResult.REQUIRE_APP
            }
        }
        try {
            j_.listPkgName.forEach {
                if (AppLauncher.launchAppWithUri(activator.viewContext, it, data))
                    return ExecuteResult.SUCCESS
            }
        } catch (e: Exception) {
            if (AppLauncher.launchAppWithUri(activator.viewContext, className, data))
                return ExecuteResult.SUCCESS
        }
        return ExecuteResult.REQUIRE_APP
    }
    // endregion
    // region radio tv
    fun openRadio(f_: Directive.ExternalAction): ExecuteResult {
        // There are three routes. One package gets a custom-scheme view intent with the channel
        // code, falling back to launching the first installed of two radio packages. One activity
        // name drives a radio SDK tuned to a frequency. A directive that lists a certain activity
        // gets that explicit component.
        val activator = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL
        val packageName: String = f_.pkgName
        val channelCode: String = f_.query
        if (packageName == "com.syu.radio") {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("vov://vov.vn?q=$channelCode"))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (!AppLauncher.startActivitySafely(activator.viewContext, intent)
            ) {
                if (AppLauncher.launchFirstInstalled(
                                activator.viewContext,
                                arrayOf("com.syu.radio", "com.tw.radio")
                        )
                ) {
                    return ExecuteResult.SUCCESS
                }
                return ExecuteResult.REQUIRE_APP
            }
            return ExecuteResult.SUCCESS
        } else if (packageName == "com.ts.main.radio.RadioMainActivity") {
            try {
                // An uninitialised speech SDK returns FAIL at once, without trying the
                // explicit-component route below.
                if (!TsSpeechManager.getInstance().isInitSuccess) {
                    return ExecuteResult.FAIL
                }
                TsRadioManager.getInstance().openRadio()
                TsRadioManager.getInstance()
                        .onSelectedFreq((channelCode.toFloat() * 100).toInt())
                return ExecuteResult.SUCCESS
            } catch (_: java.lang.Exception) {
            }
        }
        // Reached only when no earlier branch returned, and it applies only to ExternalOpenApp
        // directives whose listPkgName contains this activity name.
        if (f_ is Directive.ExternalOpenApp && f_.listPkgName.contains("com.tw.radio.RadioActivity")) {
            try {
                val intent = Intent()
                intent.setComponent(ComponentName("com.tw.radio", "com.tw.radio.RadioActivity"))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activator.viewContext.startActivity(intent)
                return ExecuteResult.SUCCESS
            } catch (_: java.lang.Exception) {
            }
        }
        return ExecuteResult.FAIL
    }

    /**
     * Returns false at once for an empty query or a missing activator. Otherwise it resolves the
     * query to a URI on IO and opens it in the directive's package.
     */
    suspend fun handleSpotify(e: Directive.ExternalAction): Boolean {
        val activator = activatorProvider.deepLinkActivator
        val url = e.query
        if (url.isNullOrEmpty() || activator == null) {
            return false
        }
        // SpotifyUriLookup is handed this continuation and must resume it, because this call stays
        // suspended until it does.
        val uri = suspendCoroutine<String> { continuation ->
            GlobalScope.launch(Dispatchers.IO, block = SpotifyUriLookup(url, continuation, null) as suspend CoroutineScope.() -> Unit)
        }
        val intent = AppLauncher.createViewIntent(e.pkgName, uri)
        return AppLauncher.startActivitySafely(activator.viewContext, intent)
    }


    /**
     * Chooses a launch method by package. A package with no branch falls through to a generic
     * custom-scheme URI built from the provider code, with no package set, so any app that handles
     * that scheme may open it.
     */
    fun openTv(f_: Directive.ExternalAction): ExecuteResult {
        val activator = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL
        val packageName: String = f_.pkgName
        val providerCode: String = f_.query
        //region fplay
        fun checkHd(str: String): String {
            // Appends "-hd" to codes made of "vtv" followed by one digit from 1 to 9, ignoring
            // case: "VTV3" becomes "VTV3-hd", while "vtv10" and "vtv0" stay unchanged.
            val pattern = "^vtv[1-9]$"
            return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
                    .matcher(str)
                    .find()
                    .let {
                        if (it) "$str-hd"
                        else str
                    }
        }
        // endregion
        when (packageName) {
            "com.fplay.activity" -> {
                val w = activator.viewContext
                val code = checkHd(providerCode)
                val url = "fptplay://fptplay.vn/xem-truyen-hinh/$code"
                Intent(Intent.ACTION_VIEW).apply {
                    setData(Uri.parse(url))
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setPackage("com.fplay.activity")
                }.run {

                    return if (AppLauncher.startActivitySafely(w, this)) ExecuteResult.SUCCESS else ExecuteResult.REQUIRE_APP
                }
            }

            "vn.mytvnet.mobileb2c" -> {
                val w = activator.viewContext
                // Uses the package's launch intent with a channel URL as its data. When the launch
                // intent is missing, the result is REQUIRE_APP.
                val intent = w.packageManager.getLaunchIntentForPackage("vn.mytvnet.mobileb2c")
                if (intent != null) {
                    intent.apply {
                        setData(Uri.parse("https://mytvnet.vn/channel/$providerCode"))
                    }
                    return if (AppLauncher.startActivityWithFlags(w, intent)) ExecuteResult.SUCCESS else ExecuteResult.REQUIRE_APP
                } else {
                    return ExecuteResult.REQUIRE_APP
                }
            }

            "vn.vtv.vtvgo" -> {
                val w = activator.viewContext
                // This package uses the intent that the directive carries. A missing intent or a
                // failed start gives FAIL rather than REQUIRE_APP.
                val intent = f_.intent
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setPackage("vn.vtv.vtvgo")
                    return if (AppLauncher.startActivitySafely(w, intent)) ExecuteResult.SUCCESS else ExecuteResult.FAIL
                } else {
                    return ExecuteResult.FAIL
                }
            }
            "com.lochv.zestech_onlineTV" -> {
                val w = activator.viewContext
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    setComponent(
                            ComponentName(
                                    "com.lochv.zestech_onlineTV",
                                    "com.lochv.zestech_onlineTV.ui.VideoPlayerActivity"
                            )
                    )
                    // The channel extra is the provider code lower-cased with the default locale.
                    putExtra("CHANNEL", providerCode.lowercase(Locale.getDefault()))
                }
                return if (AppLauncher.startActivitySafely(w, intent)) ExecuteResult.SUCCESS else ExecuteResult.REQUIRE_APP
            }

            "com.aicity.tivi" -> {
                val w = activator.viewContext
                val intent =
                        w.packageManager.getLaunchIntentForPackage("com.aicity.tivi")
                return if (intent != null) {
                    // The provider code goes to the launch intent as the KEY_WORD extra; a missing
                    // launch intent gives REQUIRE_APP.
                    intent.putExtra("KEY_WORD", providerCode)
                    if (AppLauncher.startActivityWithFlags(w, intent)) ExecuteResult.SUCCESS else ExecuteResult.REQUIRE_APP
                } else {
                    ExecuteResult.REQUIRE_APP
                }
            }

        }

        // Reached only for packages that matched no branch above, since every branch returns.
        val w = activator.viewContext
        Intent(Intent.ACTION_VIEW).apply {
            setData(Uri.parse("vn.gotech.tv://${providerCode}"))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            return if (AppLauncher.startActivitySafely(w, this)) ExecuteResult.SUCCESS else ExecuteResult.REQUIRE_APP
        }
    }
    // endregion

    override fun onCancel() {
        // Cancels preloads, spoken messages and other coroutines launched on this scope, but
        // leaves job usable, and stops the voice service. Work started in GlobalScope or in
        // separate scopes keeps running.
        job.cancelChildren()
        melveNixService.stop()
    }

    // region external
    override suspend fun openApp(
            f_: Directive.ExternalAction,
            z: PlayerService.PlayerStateCallback?
    ): ExecuteResult {
        // Stores the callback first, then dispatches by type. Each cast assumes the type matches
        // the subclass. Any exception, when an activator exists, shows a toast with its message
        // and returns SUCCESS for a CancellationException and FAIL otherwise; with no activator it
        // returns FAIL.
        return try {
            playerStateCallback = z
            when (f_.type) {
                Directive.ExternalActionType.OPEN_APP -> openExternalApp(f_ as Directive.ExternalOpenApp)
                Directive.ExternalActionType.INSTALL_APP -> installApp(f_ as Directive.ExternalInstallApp)
                Directive.ExternalActionType.MAP_DIRECTION -> handleMapDirection(f_ as MapDirectionOpenAppAction)
                Directive.ExternalActionType.PLAY_MUSIC -> {
                    // PLAY_MUSIC for one fixed package goes through handleSpotify and its Boolean
                    // result. Every other package uses playMedia.
                    if (f_.pkgName == "com.spotify.music") {
                        if (handleSpotify(f_)) ExecuteResult.SUCCESS else ExecuteResult.FAIL
                    } else {
                        playMedia(f_ as Directive.ExternalMedia)
                    }
                }

                Directive.ExternalActionType.PLAY_VIDEO -> playMedia(f_ as Directive.ExternalMedia)

                Directive.ExternalActionType.CALL_SKILL -> {
                    val v = f_.query
                    if (activatorProvider.deepLinkActivator != null) {
                        callContact(v)
                    } else {
                        ExecuteResult.CONTACT_NOT_FOUND
                    }
                }

                Directive.ExternalActionType.PLAY_RADIO_APP -> openRadio(f_)

                Directive.ExternalActionType.PLAY_TV_APP -> openTv(f_)

                else -> ExecuteResult.FAIL
            }
        } catch (e: Exception) {
            val activator = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL
            activator.viewContext.showLongCenterToast("Không thể mở ứng dụng ${e.message}")
            if (e is CancellationException) ExecuteResult.SUCCESS else ExecuteResult.FAIL
        }
    }


    /**
     * A non-blank extra is opened directly, and repeat opens a search page for query. Otherwise a
     * progress dialog is shown while mediaSource decides the link. video_id gives a watch URL,
     * youtube_api an API search, query_html an HTML search, and an empty source a results page.
     */
    suspend fun playMedia(
            v: Directive.ExternalMedia
    ): ExecuteResult {
        val f_ = v
        val a_ = activatorProvider.deepLinkActivator
        val w = a_?.viewContext
        val query = v.extra ?: ""
        val options = v.mediaSource
        if (!query.isBlank()) {
            return openYoutubeLink(v, query)
        }
        val videoId = v.query
        if (v.repeat) {
            return openYoutubeLink(
                    v,
                    "https://www.youtube.com/results" +
                            "?search_query=${URLEncoder.encode(videoId, "UTF-8")}"
            )
        }
        var progressDialog: Dialog? = null

        // Stops the trace, logs the failure reason ("null" when the message is missing), and
        // dismisses the dialog only after clearing its dismiss listener. It always returns FAIL
        // and swallows errors from the dismiss.
        fun finishYoutubeWithException(t: Exception): ExecuteResult {

            AnalyticsLogger.stopTrace("yto_final_fail")
            val reason = t.message ?: "null"
            AnalyticsLogger.logEvent(
                    "open_yto_fail_reason_event",
                    OpenYtoFailReasonLogger(reason)
            )
            try {
                progressDialog?.setOnDismissListener(null)
                progressDialog?.dismiss()
            } catch (e2: Exception) {
            }
            return ExecuteResult.FAIL
        }

        return try {
            // Cancelable dialog. Its dismiss listener is cleared before every dismiss made by the
            // code, so FinishActivityOnDismissListener runs only when the user dismisses the
            // dialog.
            val dialog = ProgressDialog.show(w, "", "Đang kết nối đến Youtube...", true, true)
            progressDialog = dialog
            dialog.setOnDismissListener(FinishActivityOnDismissListener(w))
            AnalyticsLogger.startTrace("open_yto")

            // key lives in a Ref so YoutubeSearchCoroutine can change the label. With an empty
            // videoId it stays "unknown" and link stays the bare watch prefix.
            val key = Ref.ObjectRef<String>()
            key.element = "unknown"
            var link = "https://www.youtube.com/watch?v="

            if (!TextUtils.isEmpty(videoId)) {
                // A source that is null or prints as an empty string falls back to a plain results
                // page for the query.
                if (options == null || TextUtils.isEmpty(options.toString())) {
                    key.element = "yto_client_tim"
                    link = "https://www.youtube.com/results" +
                            "?search_query=${URLEncoder.encode(videoId, "UTF-8")}"
                } else if (options.has("video_id")) {
                    key.element = "yto_server_qr"
                    link = "https://www.youtube.com/watch?v=" + options.getString("video_id")
                } else if (options.has("youtube_api") || options.has("query_html")) {
                    // The search log is registered on InterruptEventBus and used by the dialog's
                    // cancel listener during the search. The finally block sends and unregisters
                    // it even when the search throws.
                    val actionLog by inject<ActionLogV2>()
                    val searchLog = YoutubeSearchLog(actionLog)
                    InterruptEventBus.addListener(searchLog)
                    try {
                    dialog.setOnCancelListener(YoutubeSearchCancelListener(searchLog))
                    if (options.has("youtube_api")) {
                        key.element = "yto_client_api"
                        val jsInfo = options.getJSONObject("youtube_api")
                        val apiKey = jsInfo.optString("api_key")
                        val apiUrl = jsInfo.optString("url")
                        val requestUrl = if (!apiUrl.isNullOrEmpty()) apiUrl else null
                        jsInfo.optJSONObject("filters")?.optString("live_status") == "not_live"
                        // Headers come from the objects in requestHeader, read in order, and a
                        // later entry with the same key overwrites an earlier one.
                        val headers: MutableMap<String, String> = LinkedHashMap()
                        val requestHeader = jsInfo.optJSONArray("requestHeader")
                        if (requestHeader != null && requestHeader.length() > 0) {
                            val count = requestHeader.length()
                            for (i in 0 until count) {
                                val header = requestHeader.optJSONObject(i)
                                val headerKey = header?.optString("key")
                                if (headerKey != null) {
                                    val headerValue = header.optString("value")
                                    if (headerValue != null) {
                                        headers[headerKey] = headerValue
                                    }
                                }
                            }
                        }
                        // Every occurrence of the {replace-text-search} placeholder in the request
                        // body is replaced by the query.
                        val requestBody = jsInfo.optString("requestBody")
                                .replace("{replace-text-search}", videoId)
                        link = withContext(
                                Dispatchers.IO,
                                YoutubeSearchCoroutine(
                                        jsInfo,
                                        this,
                                        searchLog,
                                        apiKey,
                                        requestUrl,
                                        headers,
                                        requestBody,
                                        v,
                                        options,
                                        w,
                                        key
                                )
                        )
                    } else {
                        val searchResult = searchYoutube(w, v, options, key.element, searchLog)
                        link = searchResult.first
                        key.element = searchResult.second
                    }
                    } finally {
                        searchLog.sendLog()
                        InterruptEventBus.removeListener(searchLog)
                    }
                    // An empty search result falls back to a results page for f_.query, labelled
                    // yto_client_tim2.
                    if (link.isEmpty()) {
                        key.element = "yto_client_tim2"
                        link = "https://www.youtube.com/results" +
                                "?search_query=${URLEncoder.encode(f_.query, "UTF-8")}"
                    }
                } else {
                    link = "https://www.youtube.com/results" +
                            "?search_query=${URLEncoder.encode(videoId, "UTF-8")}"
                }
            }
            AnalyticsLogger.logEvent("open_yto_behavior_event", OpenYtoBehaviorLogger(key.element))

            dialog.setOnDismissListener(null)
            dialog.dismiss()

            // A watch link sets mediaName to whatever follows the 32-character prefix:
            // ".../watch?v=abc123" gives "abc123".
            if (link.startsWith("https://www.youtube.com/watch?v=")) {
                f_.mediaName = link.subSequence(32, link.length).toString()
            }

            openYoutubeLink(f_, link)
        } catch (e: Exception) {
            finishYoutubeWithException(e)
        }
    }


    /**
     * Tries packageNames in order, treating null as empty. This app's own package opens the
     * internal player activity, and other packages get a view intent. The first success sets
     * mediaId to that package and ends the trace as success; if none succeeds, the result is
     * REQUIRE_APP.
     */
    fun openYoutubeLink(media: Directive.ExternalMedia, link: String): ExecuteResult {
        val a_ = activatorProvider.deepLinkActivator ?: return ExecuteResult.FAIL
        val context = a_.viewContext
        var name = ""
        for (packageName in media.packageNames.orEmpty()) {
            if (packageName == context.packageName) {

                context.startActivity(
                        Intent(context, YouTubePlayerActivity::class.java).setData(Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                name = context.packageName
                break
            }
            if (AppLauncher.startActivityWithFlags(context, AppLauncher.createViewIntent(packageName, link))) {
                name = packageName
                break
            }
        }

        return if (name.isNotEmpty()) {
            media.mediaId = name
            AnalyticsLogger.stopTrace("yto_final_success")

            ExecuteResult.SUCCESS
        } else {
            AnalyticsLogger.stopTrace("yto_final_app")

            ExecuteResult.REQUIRE_APP
        }
    }

    /**
     * Waits for the preload that process() started to set status 1. Log end codes are 0 for
     * resolved and 1 for failed. It requires mapPermission, geocoder and announcementConfig, and
     * it relies on process() having stored this action in both maps.
     */
    suspend fun runGeocoding(directive: MapDirectionOpenAppAction): Boolean {
        log("runGeocoding ")
        if (directive.mapPermission == null || directive.geocoder == null) return false
        val config = directive.announcementConfig ?: return false
        val log = preloadLogs[directive]!!

        // Status is checked again after each wait or announcement, so a preload that finishes
        // early ends the wait at the next check.
        if (directive.status == 1) {
            log.endLog(0)
            return true
        }

        log("runGeocoding 2")

        val viewContext = activatorProvider.deepLinkActivator?.viewContext
        // Assumes viewContext is a non-null Activity; otherwise it throws.
        val w = viewContext!! as Activity
        val message = config.uiPrompt
        val progressDialog: Dialog?
        if (message != null) {
            progressDialog = ProgressDialog.show(
                    w,
                    "",
                    Html.fromHtml(message),
                    true,
                    true,
            )
            // Cancelling the dialog goes to DirectionCancelListener, which receives the log and
            // the activity.
            progressDialog.setOnCancelListener(DirectionCancelListener(log, w))
        } else {
            progressDialog = null
        }
        log("runGeocoding 3")
        val startTime = preloadStartTimes[directive]!!
        val delta = System.currentTimeMillis() - startTime
        // Waits until maxTimeDirectionBlock has passed since the preload started, but never less
        // than minTimeBetweenDirectionAndWaiting. With a 3000 block, 1200 elapsed and a minimum of
        // 500 it waits 1800; with 2800 elapsed it waits 500.
        delay(maxOf(config.maxTimeDirectionBlock - delta, config.minTimeBetweenDirectionAndWaiting))
        log("runGeocoding 4")

        if (directive.status == 1) {
            progressDialog?.dismiss()
            log.endLog(0)
            return true
        }

        // Marks the start of the waiting window before the announcement call, so the time that
        // call takes counts toward maxTimeWaitingBlock.
        val e = System.currentTimeMillis()
        val activityContext by inject<ActionLogV2>()
        val ttsText = config.waitingAnnouncement
        // Online announcement text comes first, and the offline resource is played only when there
        // is no text. playPleaseWait records that one was played.
        if (ttsText != null) {
            log.playPleaseWait = true
            melveNixService.playVoice(ttsText, activityContext.newTTSLog(0))
        } else {
            val offlineKey = config.waitingAnnouncementOffline
            if (offlineKey != null) {
                log.playPleaseWait = true
                val mapper by inject<OfflineSpeechMapper>()
                val ttsActionLog by inject<ActionLogV2>()
                val resourceId = mapper.mapOfflineResourceId(offlineKey)
                melveNixService.playLocalVoice(resourceId, logV2 = ttsActionLog.newTTSLog(0))
            }
        }

        if (directive.status == 1) {
            progressDialog?.dismiss()
            log.endLog(0)
            return true
        }
        log("runGeocoding end 5")
        // Clamped at zero: with a 4000 block and 4500 already elapsed there is no further delay.
        val remaining = maxOf(config.maxTimeWaitingBlock - (System.currentTimeMillis() - e), 0L)
        delay(remaining)
        val geoResolved = directive.status == 1
        if (geoResolved) {
            log.endLog(0)
        } else {
            log("Geo FAIL")
            log.endLog(1)
            // On failure the diagnostic buffer is sent and cleared, so later log calls are dropped
            // until process() creates a new one.
            diagnosticLog?.sendLog()
            diagnosticLog = null

        }
        progressDialog?.dismiss()
        return geoResolved
    }
    // endregion
    // region contact
    fun showCallConfirmDialog(context: Context, message: String, contact: Contact, continuation: () -> Unit) {
        // API 23 and below use the layout without a gradient. In both layouts the message is
        // spoken before the dialog appears, the dialog is labelled with the name or the number,
        // and the continuation goes to the cancel, background and call listeners. The inner view's
        // click listener makes it take its own taps, so the background listener handles only taps
        // outside it.
        if (Build.VERSION.SDK_INT <= 23) {
            val dialogView = DialogContactNoGradientBinding.inflate(LayoutInflater.from(context))

            val dialog = createCarDialog(context, dialogView.root)
            dialogView.cancelAction.setOnClickListener(CarFinishClickListener(dialog, context, continuation))
            dialogView.mainDialog.setOnClickListener(NoOpClickListener())
            dialogView.root.setOnClickListener(CarFinishDismissClickListener(dialog, context, continuation))
            dialogView.call.setOnClickListener(ContactCallClickListener(dialog, contact, context, this, continuation))
            dialogView.callGreeting.text =
                    if (contact.name.isNotEmpty())
                        context.getString(R.string.call_name, contact.name)
                    else context.getString(
                            R.string.call_number,
                            contact.phoneNumber
                    )

            speakMessage(message)
            dialog.show()
        } else {
            val dialogView = DialogContactBinding.inflate(LayoutInflater.from(context))

            val dialog = createCarDialog(context, dialogView.root)
            dialogView.cancelAction.setOnClickListener(DismissDialogListener(dialog, context, continuation))
            dialogView.mainDialog.setOnClickListener(NoOpClickListener())
            dialogView.root.setOnClickListener(DismissDialogClickListener(dialog, context, continuation))
            dialogView.call.setOnClickListener(CallContactClickListener(dialog, contact, context, this, continuation))
            dialogView.callGreeting.text =
                    if (contact.name.isNotEmpty())
                        context.getString(R.string.call_name, contact.name)
                    else context.getString(
                            R.string.call_number,
                            contact.phoneNumber
                    )
            speakMessage(message)
            dialog.show()
        }

    }

    // endregion


    fun speakMessage(message: String) {
        // Registers the current playerStateCallback with the voice service, if one is set, before
        // speaking. The message is launched on this scope together with an offline sound resource
        // and key, so onCancel stops it.
        val v = inject<ActionLogV2>().value.newTTSLog(0)
        val callback = playerStateCallback
        if (callback != null) {
            melveNixService.assignPlayerCallback(callback, true)
        }
        launch(
                block = SpeakOfflineGeneralMsg(
                        this,
                        message,
                        R.raw.offline_phone_general_notify,
                        "OFFLINE_PHONE_GENERAL",
                        v,
                )
        )
    }

    /**
     * Launched on this scope. SpeakMsg assigns the given callback before playback, which replaces
     * whatever callback speakMessage registered.
     */
    fun speakWithCallback(s: String, callback: PlayerService.PlayerStateCallback) {
        launch { SpeakMsg(callback, s).execute() }
    }



    /**
     * Passed as the continuation for the single-match confirm dialog; invoking it resumes the
     * suspended callContact with SUCCESS_CALL. ResumeOnSuccessB and ResumeOnSuccessC do the same
     * for the list and number branches.
     */
    class ResumeOnSuccessA(
        val continuation: Continuation<ExecuteResult>,
    ) : () -> Unit {
        override fun invoke() {
            continuation.safeResume(ExecuteResult.SUCCESS_CALL)
        }
    }

    class ResumeOnSuccessB(
        val continuation: Continuation<ExecuteResult>,
    ) : () -> Unit {
        override fun invoke() {
            continuation.safeResume(ExecuteResult.SUCCESS_CALL)
        }
    }

    class ResumeOnSuccessC(
        val continuation: Continuation<ExecuteResult>,
    ) : () -> Unit {
        override fun invoke() {
            continuation.safeResume(ExecuteResult.SUCCESS_CALL)
        }
    }

    object LinkedHashMapFactory : () -> LinkedHashMap<Any, Any> {
        override fun invoke(): LinkedHashMap<Any, Any> = linkedMapOf()
    }

    object LinkedHashMapFactoryAlt : () -> LinkedHashMap<Any, Any> {
        override fun invoke(): LinkedHashMap<Any, Any> = linkedMapOf()
    }

    /**
     * Inner class, so it uses the handler's melveNixService. It takes a fresh TTS log from Koin on
     * every execute.
     */
    inner class SpeakMsg(
        val callback: PlayerService.PlayerStateCallback,
        val message: String,
    ) {
        suspend fun execute() {
            val action = get<ActionLogV2>().newTTSLog(0)
            melveNixService.assignPlayerCallback(callback, true)
            melveNixService.playVoiceWithDefaults(message, action)
        }
    }

    /**
     * Forwards player events to the handler's playerStateCallback as it is when each event
     * arrives. End and error also call finishIfNeeded on a CarMainActivity and resume the call
     * with SUCCESS_CALL, so a failed offline notice still ends callContact with that result.
     * Buffering is ignored.
     */
    inner class PlayerCallbackDelegate(
        val context: Context,
        val continuation: Continuation<ExecuteResult>,
    ) : PlayerService.PlayerStateCallback {

        override fun onPlayerBuffering() {
        }

        override fun onPlayerStart(audioData: AudioData) {
            playerStateCallback?.onPlayerStart(audioData)
        }

        override fun onPlayerRealStart() {
            playerStateCallback?.onPlayerRealStart()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            if (context is CarMainActivity) {
                context.finishIfNeeded()
            }
            playerStateCallback?.onError(errorCode, errorMsg)
            continuation.safeResume(ExecuteResult.SUCCESS_CALL)
        }

        override fun onPlayerEnd() {
            if (context is CarMainActivity) {
                context.finishIfNeeded()
            }
            playerStateCallback?.onPlayerEnd()
            continuation.safeResume(ExecuteResult.SUCCESS_CALL)
        }

        override fun onPlayerRealEnd() {
            playerStateCallback?.onPlayerRealEnd()
        }
    }
}
