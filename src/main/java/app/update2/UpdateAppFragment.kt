/*
 * Runs the app-update screen: the injected UpdateScreenPresenter does the checking and
 * downloading, and this fragment draws each result through the DialogPresenter callbacks it
 * implements. onAttach registers the fragment with the presenter and starts a version check,
 * passing the "session_source" argument when arguments exist. showDialog, updateDialog and
 * refreshState switch the same layout between the up-to-date, new-version and check-failed states,
 * while showProgress, updateProgress, setBackgroundMode and onDownloadError manage the download
 * dialogs. onPause cancels and detaches the presenter, and onResume only re-attaches it without
 * starting a new check.
 */
package app.update2

import ai.zalo.kiki.auto.utils.isPortraitOrientation
import ai.zalo.kiki.auto.utils.setDebouncedClickListener
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.InterruptEventListener
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.BaseAboutBinding
import app.dialog.UpdateProgressDialog
import app.dialog.SmoothLoadingDialog
import app.effect.InterruptEventBus
import app.launcher.AppLauncher
import app.ui.settings.BindingFragment
import app.ui.settings.ConfirmDialog
import app.update.DialogPresenter
import app.update.UpdateScreenPresenter
import app.update4.VersionInfo
import app.view.applyPadding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class UpdateAppFragment : BindingFragment<BaseAboutBinding>(), DialogPresenter,
    InterruptEventListener {

    private val layoutId = R.layout.fragment_update

    /**
     * Registering in init puts the fragment on the bus from construction, before it is attached,
     * and it stays there until onDestroy removes it.
     */
    init {
        InterruptEventBus.addListener(this)
    }

    private val controller: UpdateScreenPresenter by inject()

    /**
     * Built lazily because requireContext only works once the fragment is attached; the one
     * instance is reused by onInstallDone, the smooth dismissals and onPause, stays up at least
     * 500 ms and ignores outside taps.
     */
    private val loadingDialog: SmoothLoadingDialog by lazy {
        SmoothLoadingDialog
            .SmoothLoadingDialogBuilder(requireContext())
            .setMinDisplayTime(500)
            .setMessage(getString(R.string.loading_new_version))
            .enableOutsideDismiss(false)
            .build()
    }

    /**
     * Non-null only while a download progress dialog is on screen; updateProgress does nothing
     * while it is null.
     */
    private var updateDialog: UpdateProgressDialog? = null

    override fun getLayoutRes(): Int = layoutId

    override fun bindViews(savedInstanceState: Bundle?) {

    }

    override fun setupListeners(savedInstanceState: Bundle?) {
        // Padding is added only in portrait, and the dimension is truncated to whole pixels.
        if (requireContext().isPortraitOrientation()) {
            binding.root.applyPadding(
                requireContext().resources.getDimension(R.dimen._32dp).toInt()
            )
        }
    }

    override fun showProgress(isInBackground: Boolean) {
        val context = requireActivity()

        // Each call builds a new dialog and replaces the stored reference. The dialog cannot be
        // cancelled, and its action button asks the presenter to cancel the download.
        updateDialog = UpdateProgressDialog().apply {
            title = context.getString(R.string.loading_update_version_title)
            subtitle = context.getString(R.string.loading_update_version_warning)
            this.setCancelable(false)
            showDialog(this@UpdateAppFragment.childFragmentManager)
            onAction = {
                controller.cancelDownload()
            }
        }
    }

    override fun updateProgress(progress: Int) {
        // runCatching swallows any exception thrown while reaching the dialog's binding or setting
        // the bar, so a failed update is silently dropped.
        val context = updateDialog ?: return
        runCatching {
            val progressBar = context.binding.progressBar
            progressBar.setProgress(progress)
        }
    }

    /**
     * The flag is ignored: any open progress dialog is closed and the reference cleared.
     */
    override fun setBackgroundMode(isInBackground: Boolean) {
        if (updateDialog != null) {
            updateDialog?.dismiss()
            updateDialog = null
        }
    }

    override fun onDownloadError() {
        val ctx = context ?: return
        // Nothing is shown once the fragment is detached. Retry resumes the presenter and closes
        // the dialog; Later only closes it.
        ConfirmDialog().apply {
            setTitle(ctx.getString(R.string.update_fail))
            message = ctx.getString(R.string.check_network)
            buttonStyle = 1
            positiveText = ctx.getString(R.string.retry)
            positiveListener = {
                controller.resume()
                dismiss()
            }
            negativeText = ctx.getString(R.string.later)
            negativeListener = { this@apply.dismiss() }
            isCancelable = true
            showDialog(this@UpdateAppFragment.childFragmentManager)
        }
        // The progress dialog is closed after the error dialog is shown, so the download UI does
        // not stay behind it.
        val context2 = updateDialog
        context2?.dismiss()
        updateDialog = null
    }

    /**
     * Up-to-date state: the button reads "update now" but is disabled, drawn at half opacity and
     * gets no click listener here.
     */
    override suspend fun showDialog(versionInfo: VersionInfo) {
        loadingDialog.smoothDismiss()

        binding.errorView.text = requireContext().getString(R.string.newest_version_title)
        binding.actionButton.isEnabled = false
        binding.actionButton.text = requireContext().getString(R.string.update_now)
        binding.actionButton.alpha = 0.5F
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.iconView.visibility = View.GONE

        binding.descriptionView.text = Html.fromHtml(versionInfo.title)
        binding.titleView.text = Html.fromHtml(versionInfo.content)
        binding.scrollRoot.visibility = View.GONE
    }

    override suspend fun updateDialog(versionInfo: VersionInfo) {
        loadingDialog.smoothDismiss()

        binding.nestedScrollView.visibility = View.VISIBLE
        binding.errorView.text = requireContext().getString(R.string.new_version_available_title)
        binding.descriptionView.text = Html.fromHtml(versionInfo.title)
        binding.titleView.text = Html.fromHtml(versionInfo.content)
        binding.iconView.visibility = View.VISIBLE
        binding.actionButton.isEnabled = true
        binding.actionButton.text = requireContext().getString(R.string.update_now)
        // Repeated taps within 800 ms are ignored, so one tap resumes the presenter only once.
        binding.actionButton.setDebouncedClickListener(800) {
            controller.resume()
        }
        binding.scrollRoot.visibility = View.GONE
    }

    /**
     * Check-failed state, built from the application context, so the span's store launch does not
     * hold on to the fragment.
     */
    override suspend fun refreshState() {
        loadingDialog.smoothDismiss()
        val context = requireContext().applicationContext
        binding.errorView.text = context.getString(R.string.check_update_fail_title)
        val string = context.getString(R.string.check_update_fail_content)
        val htmlText = Html.fromHtml(string)
        val toLowerCase = SpannableString(htmlText)
        // Draws its range in the brand colour without an underline, and on a tap opens the store
        // page for this app's package name.
        val packageRateSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                AppLauncher.openPlayStore(
                    context,
                    context.packageName
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = context.resources.getColor(R.color.common_brand_color_light)
            }
        }
        // Has an empty onClick, so taps outside the linked phrase do nothing.
        val openGoodBye = object : ClickableSpan() {
            override fun onClick(widget: View) {

            }
        }
        // Only the "tại đây" phrase (7 characters) links to the store page
        val startIndex = htmlText.indexOf("tại đây", 0, ignoreCase = true)
        // For example, if the phrase starts at index 40, the store link covers 40 to 47, and the
        // inert span covers 0 to 40 and 47 to the end.
        val endIndex = startIndex + 7
        toLowerCase.setSpan(
            openGoodBye,
            0,
            startIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        toLowerCase.setSpan(
            packageRateSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        toLowerCase.setSpan(
            openGoodBye,
            endIndex,
            toLowerCase.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.versionView.text = toLowerCase
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        binding.versionView.movementMethod = LinkMovementMethod.getInstance()
        binding.versionView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO;
        binding.scrollRoot.visibility = View.VISIBLE
        binding.actionButton.text = context.getString(R.string.check_again)
        // The retry repeats the onAttach steps: it re-reads the source argument, defaulting to
        // "check_update", then checks with the same constant.
        binding.actionButton.setDebouncedClickListener(500) {
            lifecycleScope.launch {
                arguments?.let {
                    controller.setUpdateSource(
                        it.getString("session_source", "check_update")
                    )
                }
                controller.checkVersion(24060402)
            }
        }
        // The failed state shows the button and hides the scroll area that the two version states
        // make visible.
        binding.actionButton.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
    }

    override fun onInterruptEvent(priority: Int) {
        controller.onInterruptEvent(priority)
    }

    /**
     * Shows the shared loading dialog again after installing; the next showDialog, updateDialog or
     * refreshState dismisses it smoothly.
     */
    override fun onInstallDone() {
        loadingDialog.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is attached to the presenter before the check is launched, so it is already
        // registered when results are reported.
        controller.attachDialog(this)
        lifecycleScope.launch {
            arguments?.let {
                controller.setUpdateSource(
                    it.getString("session_source", "check_update")
                )
            }
            controller.checkVersion(24060402)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        InterruptEventBus.removeListener(this@UpdateAppFragment)
    }

    override fun onPause() {
        super.onPause()
        controller.cancel()
        controller.detachView()
        loadingDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        controller.attachDialog(this@UpdateAppFragment)
    }

    companion object {
        const val requestCode = 0
    }
}
