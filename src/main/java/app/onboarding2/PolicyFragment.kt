/*
 * Shows a policy page in a WebView inside a bound layout, set up from the arguments that
 * newInstance packs. In standalone mode it also shows a toolbar and a background. There, both the
 * toolbar button and the back key report closing to the parent through a fragment result keyed
 * Policy with action close. While resumed, it sets the activity's status bar color, and it
 * restores the earlier color on pause.
 */
package app.onboarding2

import ai.zalo.kiki.auto.utils.DrawableUtils
import ai.zalo.kiki.auto.utils.isPortraitOrientation
import ai.zalo.kiki.car.R
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.binding.PolicyBaseBinding
import app.ui.settings.BindingFragment
import views.applySpacing

class PolicyFragment : BindingFragment<PolicyBaseBinding>() {

    companion object {
        private const val ARGS_URL = "extra:url"
        private const val ARGS_TITLE = "extra:title"
        private const val ARGS_SHOW_STANDALONE = "is_show_standalone"
        private const val KEY_BOTTOM_ACTION_TEXT = "bottom_action_text"
        private const val KEY_RESULT = "Policy"
        private const val KEY_ACTION = "action"
        const val DEFAULT_VALUE = 0
        /**
         * Every value is read back lazily from these arguments, and requireArguments throws if a
         * fragment was made without them.
         */
        fun newInstance(
            url: String,
            title: String,
            bottomActionText: String?,
            isShowStandalone: Boolean
        ): PolicyFragment {
            return PolicyFragment().apply {
                arguments = bundleOf(
                    ARGS_URL to url,
                    ARGS_TITLE to title,
                    ARGS_SHOW_STANDALONE to isShowStandalone,
                    KEY_BOTTOM_ACTION_TEXT to bottomActionText
                )
            }
        }
    }

    private val webviewClient by lazy { PolicyWebViewClient(this) }
    private val url by lazy { requireArguments().getString(ARGS_URL) }
    private val title by lazy { requireArguments().getString(ARGS_TITLE) }
    private val showStandalone by lazy { requireArguments().getBoolean(ARGS_SHOW_STANDALONE) }
    private var savedStatusBarColor: Int? = null

    override fun getLayoutRes(): Int = R.layout.fragment_policy

    override fun bindViews(savedInstanceState: Bundle?) {
        binding.policySign.setOnClickListener(PolicyPositiveClickListener(this))
        if (showStandalone) {
            binding.toolBar.imageButton.setOnClickListener(PolicyCloseClickListener(this))
            // Bound to this fragment's lifecycle, so back presses are only intercepted while the
            // fragment is started, and the callback goes away when the fragment is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.setFragmentResult(KEY_RESULT, bundleOf(KEY_ACTION to "close"))
                }
            })
        }
    }

    override fun setupListeners(savedInstanceState: Bundle?) {
        binding.webPolicy.webViewClient = webviewClient
        binding.setTitle()
        // Throws if the url argument was absent.
        binding.webPolicy.loadUrl(url!!)
        binding.backgroundView.isVisible = showStandalone
        binding.toolBar.root.isVisible = showStandalone
        binding.toolBar.setLabel(title)
        // A null bottom action text leaves the button without text.
        binding.policySign.text = requireArguments().getString(KEY_BOTTOM_ACTION_TEXT)
        binding.policySign.background = DrawableUtils.createButtonBackground(binding.policySign.context)
        if(requireContext().isPortraitOrientation()) {
            binding.root.applySpacing(requireContext().resources.getDimension(R.dimen._32dp).toInt())
        }
    }

    override fun onResume() {
        super.onResume()
        // Captured only on the first resume, so later resumes do not record the color this
        // fragment set itself.
        if (savedStatusBarColor == null) savedStatusBarColor = activity?.window?.statusBarColor
        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.colorStatusBar)
    }

    override fun onPause() {
        super.onPause()
        // Restores the color only when the activity itself is still resumed, meaning this fragment
        // is leaving while the activity stays. If the whole activity is pausing, the color stays
        // as set.
        if (activity?.lifecycle?.currentState == Lifecycle.State.RESUMED && savedStatusBarColor != null) {
            activity?.window?.statusBarColor = savedStatusBarColor ?: 0
        }
    }
}
