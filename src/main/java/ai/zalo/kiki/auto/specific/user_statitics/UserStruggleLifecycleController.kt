/*
 * Drives the "struggle" helper banner and QR dialog for CarMainActivity. init subscribes to the
 * activity lifecycle. onCreate makes this the interactor's controller and feeds the interactor's
 * struggle flow into BannerStateObserver. Showing a banner opens a pending
 * StruggleHelperBannerActionLog, and a dismiss stamps its dismiss action and moves it to a queue
 * that onDestroy sends in one batch. handleAction in the companion turns a tapped StruggleAction
 * into a deep link, a QR dialog, a feedback send or a hidden banner. The log state is touched from
 * IO coroutines, so every access to it goes through lock.
 */
package ai.zalo.kiki.auto.specific.user_statitics

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.hide
import ai.zalo.kiki.auto.utils.isVisible
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.InterruptEventListener
import app.dialog.QrCodeDialog
import app.effect.InterruptEventBus
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.struggle_user.StruggleHelperBannerActionLog
import ai.zalo.kiki.core.app.post_request.IUserStruggleInteractor
import ai.zalo.kiki.core.app.post_request.IUserStruggleInteractor.Controller
import ai.zalo.kiki.core.app.post_request.IUserStruggleInteractor.Type
import ai.zalo.kiki.core.app.post_request.model.StruggleAction
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog
import app.ui.settings.ConfirmDialog
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.sharedutils.handleException
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import struggle.BannerRunnable
import struggle.BannerStateObserver
import struggle.ClearBannerHandler
import struggle.PositiveDismissHandler
import struggle.StruggleLogAction
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.mp.KoinPlatform

class UserStruggleLifecycleController(private val carMainActivity: CarMainActivity) :
    DefaultLifecycleObserver, KoinComponent, Controller, InterruptEventListener {
    val interactor: IUserStruggleInteractor by inject()
    val keyValueDb: KeyValueDBService by inject()
    /**
     * At most one QR dialog is tracked. handleAction dismisses the previous one before replacing
     * it, and onStop and interrupt events dismiss it too.
     */
    @JvmField var activeDialog: ConfirmDialog? = null
    /**
     * Log for the banner currently shown; it is null once that banner has been dismissed and
     * queued.
     */
    private var pendingLog: StruggleHelperBannerActionLog? = null
    private val lock = Any()
    /**
     * Finished banner logs waiting for onDestroy to send them.
     */
    private val pendingLogs by lazy { mutableListOf<StruggleHelperBannerActionLog>() }
    private val melveNixService: MelveNixService by inject()

    /** The name the banner actions (Java) reach the activity by. */
    @JvmField
    val activity: CarMainActivity = carMainActivity

    init {
        // Registering in init is enough even if the activity is already created, because a newly
        // added lifecycle observer receives catch-up events up to the current state.
        carMainActivity.lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        interactor.loadStruggleConfig()
        // Becoming the controller routes the interactor's showStruggleDialog, dismissDialog and
        // dismissBannerNextTime calls to this instance.
        interactor.controller = this
        interactor.deleteCache()
        // The 5000 ms timeout keeps the flow collection alive for five seconds after the last
        // active observer leaves, so a brief stop and start does not restart it.
        interactor.struggle.asLiveData(EmptyCoroutineContext, 5000).observe(owner, BannerStateObserver(this))
    }

    override fun onStart(owner: LifecycleOwner) {
        // The interrupt listener is registered only between onStart and onStop.
        InterruptEventBus.addListener(this)
        carMainActivity.lifecycleScope.launch { interactor.loadBannerWhenSessionStart() }
    }

    override fun onStop(owner: LifecycleOwner) {
        activeDialog?.dismiss()
        InterruptEventBus.removeListener(this)
        // Every stop closes the current banner log with DEFAULT; this does nothing if no banner
        // log is pending.
        logDismissBanner(StruggleHelperBannerActionLog.DismissAction.DEFAULT)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        interactor.controller = null
        // The pending log is queued and converted to data logs while holding the lock; the send
        // itself happens outside the lock.
        val logs = synchronized(lock) {
            pendingLog?.let {
                pendingLogs.add(it)
                pendingLog = null
            }
            pendingLogs.map { it.getDataLog() }
        }
        // With no queued logs, nothing is sent.
        if (logs.isNotEmpty()) {
            carMainActivity.lastOrNewActionLog()
                .sendLog(*logs.toTypedArray())
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun getKoin(): Koin {
        return KoinPlatform.getKoin()
    }

    override fun dismissBannerNextTime(struggleBanner: StruggleDialog) {
        logDismissBanner(StruggleHelperBannerActionLog.DismissAction.DISMISS_BY_CONDITION)
    }

    fun logDismissBanner(action: StruggleHelperBannerActionLog.DismissAction) {
        // This runs asynchronously on IO, so the log is updated after the method returns. With no
        // pending log it does nothing, so a second dismiss cannot overwrite the action of a log
        // that is already queued.
        carMainActivity.lifecycleScope.launch(Dispatchers.IO) {
            synchronized(lock) {
                pendingLog?.dismiss_action = action
                pendingLog?.let {
                    pendingLogs.add(it)
                    pendingLog = null
                }
            }
        }
    }

    fun showBanner(dialog: StruggleDialog, action: StruggleHelperBannerActionLog.ShowAction, tag: String) {
        carMainActivity.lifecycleScope.launch(Dispatchers.IO) {
            synchronized(lock) {
                // A previous banner log that was never dismissed is sent immediately as it is,
                // before the new banner replaces it.
                pendingLog?.let {
                    carMainActivity.lastOrNewActionLog().sendLog(it.getDataLog())
                }
                pendingLog = StruggleHelperBannerActionLog(carMainActivity.lastOrNewActionLog()).apply {
                    banner_id = dialog.id.toString()
                    show_action = action
                }
            }
        }
        // The last-shown time is written on every call, without waiting for the IO log update.
        keyValueDb.saveLongValue(
            "last_struggle_showed_time", System.currentTimeMillis()
        )
        // Only "StruggleBanner" tags are recorded as shown, and never for USER_IGNORE_LAST_BANNER.
        // For example, a "struggle_banner_feedback" banner updates last_struggle_showed_time but
        // is not saved through saveShowedBanner.
        if (tag == "StruggleBanner" && action != StruggleHelperBannerActionLog.ShowAction.USER_IGNORE_LAST_BANNER) {
            interactor.saveShowedBanner(
                dialog.id.toString(), dialog.bannerKey.orEmpty(), System.currentTimeMillis()
            )
        }
        // runOnUiThread posts the view work to the main thread when called from another thread.
        carMainActivity.runOnUiThread(BannerRunnable(dialog, this, tag))
    }

    override fun showStruggleDialog(dialog: StruggleDialog, type: Type, tag: String) {
        when (type) {
            Type.BANNER -> {
                showBanner(dialog, StruggleHelperBannerActionLog.ShowAction.SHOW_BANNER_BY_CONDITION, tag)
            }

            else -> {
                if (!carMainActivity.isDestroyed) {
                }
            }
        }
    }

    override fun isStruggleShowing(): Boolean {
        // A banner with any other tag, such as the feedback one, does not count as a struggle
        // showing.
        return (carMainActivity.binding.appBanner.isVisible() && carMainActivity.binding.appBanner.tag == "StruggleBanner") ||
                activeDialog?.isVisible == true
    }

    fun dismissBanner() {
        // Hides only the struggle banner, leaving other content in the shared appBanner view.
        if (carMainActivity.binding.appBanner.tag == "StruggleBanner") {
            carMainActivity.binding.appBanner.hide()
        }
    }

    override fun dismissDialog(type: Type, tag: String) {
        if (type == Type.BANNER) {
            dismissBanner()
        } else {
            // Non-banner types also close the QR dialog.
            dismissBanner()
            activeDialog?.dismiss()
        }
    }

    companion object {
        fun handleAction(
            controller: UserStruggleLifecycleController,
            action: StruggleAction,
            dialog: StruggleDialog, tag: String
        ) {
            // The action type is matched against each enum's value in turn; any unmatched type
            // just hides the banner.
            if (action.actionType == StruggleAction.Type.HELP.value) {
                try {
                    Intent(Intent.ACTION_VIEW).also {
                        // Without a deep link, the app's request-help settings URI is opened.
                        // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                        it.data = action.deepLinkUrl?.let { url -> Uri.parse(url) }
                            ?: Uri.parse("kikiassistant://settings/request_help")
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        controller.carMainActivity.startActivity(it)
                    }
                } catch (e: Throwable) {
                    // A failed launch, such as ActivityNotFoundException, is passed to
                    // handleException instead of crashing.
                    handleException(e)
                }
            } else if (action.actionType == StruggleAction.Type.SHOW_QR.value) {
                // The feedback timestamp is stored only when the QR action comes from the feedback
                // banner.
                if (tag == "struggle_banner_feedback") {
                    controller.keyValueDb.saveLongValue(
                        "last_send_feedback_time",
                        System.currentTimeMillis()
                    )
                }
                //Dismiss old dialog
                controller.activeDialog?.dismiss()
                // With no deep link, no dialog is shown, although any old dialog has already been
                // dismissed.
                action.deepLinkUrl?.let {
                    // Shared between the positive and dismiss listeners of the dialog
                    val id = ObjectRef<String>()
                    // The show time is captured here so that StruggleLogAction receives it when
                    // the dialog is dismissed.
                    val st = System.currentTimeMillis()
                    val title = controller.carMainActivity.getString(R.string.help_qr_title)
                    val msg = controller.carMainActivity.getString(R.string.help_qr_message)
                    controller.activeDialog = QrCodeDialog.QrCodeDialogFactory.newInstance(it).apply {
                        // Title and message from extrasContent override the string resources.
                        // optString falls back when a key is missing, and a null extrasContent
                        // uses the resources directly. The message is parsed as HTML.
                        setTitle(action.extrasContent?.optString("title", title) ?: title)
                        message = (Html.fromHtml(action.extrasContent?.optString("message", msg) ?: msg))
                        positiveText = null
                        positiveListener = { PositiveDismissHandler(id, controller).invoke(it) }
                        setCustomView(
                            R.layout.dialog_qr_code,
                            { ClearBannerHandler.instance.invoke(it) }
                        )
                        dismissListener = {
                            StruggleLogAction(controller, dialog, st, id).invoke()
                        }
                    }
                    // The dialog is registered with the fragment manager under QrCodeDialog's
                    // class name.
                    controller.activeDialog!!.show(
                        controller.carMainActivity.supportFragmentManager,
                        QrCodeDialog::class.java.name
                    )
                }
            } else if (action.actionType == StruggleAction.Type.SEND_FEEDBACK.value) {
                Toast.makeText(
                    controller.carMainActivity,
                    controller.carMainActivity.getString(R.string.help_feedback_sent),
                    Toast.LENGTH_SHORT
                ).show()
                // The toast appears before the feedback is sent; marking the banner as
                // feedback-sent runs separately on IO.
                controller.interactor.sendFeedback(controller.carMainActivity.lastOrNewActionLog(), dialog)
                controller.carMainActivity.lifecycleScope.launch(Dispatchers.IO) {
                    controller.interactor.setBannerSendFeedback()
                }
            } else if (action.actionType == StruggleAction.Type.DISMISS.value) {
                // Unlike dismissBanner, this hides appBanner whatever its tag, then records the
                // dismissal through the interactor on the main scope.
                controller.carMainActivity.binding.appBanner.visibility = View.GONE
                controller.carMainActivity.lifecycleScope.launch {
                    controller.interactor.setBannerDismissWhenAction()
                }
            } else {
                controller.carMainActivity.binding.appBanner.visibility = View.GONE
            }
        }
    }

    override fun onInterruptEvent(priority: Int) {
        // Interrupts close only the dialog; a visible banner stays.
        if (activeDialog?.isVisible == true) {
            activeDialog?.dismiss()
        }
    }
}
