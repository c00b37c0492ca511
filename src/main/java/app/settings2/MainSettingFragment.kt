/*
 * Hosts the main settings list: it fills a RecyclerView from an activity-scoped view model and
 * routes adapter clicks, edits and events, and view model results, to handler objects built around
 * this fragment. View-bound state (binding, headerView, navigator, observers and flow collectors)
 * is rebuilt on each onCreateView and tied to the view lifecycle, while the adapter, view model
 * and one boolResultFlow collector last for the whole fragment. The loading dialog expects
 * showLoading before hideLoading, because the start time it records sets how long hideLoading
 * waits. openSubPage does nothing while the header is animating.
 */
package app.settings2

import ai.zalo.kiki.auto.ui.view.HeaderView
import ai.zalo.kiki.auto.utils.getTextRes
import ai.zalo.kiki.auto.utils.replaceFragment
import ai.zalo.kiki.auto.utils.LoadingDialogHelper
import ai.zalo.kiki.car.R
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.settings.BaseFragment
import app.binding.ComponentProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.update2.UpdateAppFragment
import settings.viewmodel.FragmentSettingsViewModel
import kotlinx.coroutines.CoroutineScope

class MainSettingFragment : BaseFragment(R.layout.layout_setting_page) {
    @JvmField var selectedIndex: Int = 0
    var groups: List<SettingGroupSpec>? = null
    @JvmField var lastSelected: Int = 0
    var loading: Boolean = false
    var headerShown: Boolean = false
    /**
     * Stays -1 until showLoading runs; if hideLoading runs first, elapsed is the whole current
     * epoch time, so no delay happens.
     */
    var loadingStartTime: Long = -1L

    /**
     * Set only when the inflated root is non-null; if it stays null, the RecyclerView setup below
     * is skipped.
     */
    @JvmField var binding: ComponentProvider? = null
    var headerView: HeaderView? = null
    @JvmField var navigator: HeaderNavigator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This collection lives in the fragment's scope, so it survives view recreation;
        // whenStarted delays the scroll to the clicked group until the fragment is STARTED.
        lifecycleScope.launch {
            // The same flow is also collected in onCreateView; this collector acts only on
            // NamedItem values and ignores every other kind.
            viewModel.boolResultFlow.collect(object : FlowCollector<SettingItem> {
                override suspend fun emit(value: SettingItem) {
                    if (value is SettingItem.NamedItem) {
                        val name = value.name
                        this@MainSettingFragment.whenStarted {
                            (SettingGroupScrollCollector(this@MainSettingFragment, name, null) as suspend CoroutineScope.() -> Any?).invoke(this)
                        }
                    }
                }
            })
        }
    }

    fun openSubPage(sid: String) {
        // Taps are ignored while the header animates; a null headerView counts as not animating.
        if (headerView?.animating == true) return
        // The settings are refreshed before the replacement fragment is pushed.
        viewModel.refreshSettings()
        parentFragmentManager.replaceFragment(
            withAnimation = Build.VERSION.SDK_INT > 23,
            fragment = UpdateAppFragment().apply { arguments = Bundle().apply { putString("session_source", sid) } },
            backStackName = "SettingsBackStack",
        )
    }

    fun showLoading() {
        val dialog = loadingDialog.dialog
        // ColorDrawable(0) is fully transparent, so only the dialog's own content shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
        loadingStartTime = System.currentTimeMillis()
    }

    override fun getName(): String = "MainSetting"

    /**
     * Java callers see this getter as getSettingsAdapter.
     */
    @get:JvmName("getSettingsAdapter")
    val adapter: SettingsGroupAdapter by lazy { SettingsGroupAdapter() }

    /**
     * Scoped to the activity, so other fragments in that activity share this instance; first
     * access needs the fragment to be attached.
     */
    val viewModel: FragmentSettingsViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            FragmentSettingsViewModel::class.java,
        )
    }

    private val loadingDialog: LoadingDialogHelper by lazy { LoadingDialogHelper(requireContext()) }
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        root?.run {
            binding = ComponentProvider.bind(this)
        }

        // Null when the parent is not a FragmentSettings or its view does not exist yet; later
        // uses all handle null.
        headerView = ((this.parentFragment as? FragmentSettings)?.view?.findViewById(R.id.headerView))

        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MainSettingFragment.adapter
            addItemDecoration(
                DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL).apply {
                    // The !! throws if the divider drawable cannot be loaded.
                    setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_between_settings_group)!!)
                },
            )
            addOnScrollListener(PagingScrollListener(this, this@MainSettingFragment))
            isNestedScrollingEnabled = false
        }

        // Rebuilt with each new view so it holds the current headerView.
        navigator = HeaderNavigator(parentFragmentManager, headerView)
        adapter.onChildClick = SettingsClickHandler(this@MainSettingFragment)
        adapter.onChildChange = ItemChangedHandler(this@MainSettingFragment) as (Int, Int, SettingItem2) -> Unit
        // Observers and collectors below use the view lifecycle, so they stop when the view is
        // destroyed and are not duplicated on recreation.
        viewModel.groupsLiveData.observe(
            viewLifecycleOwner,
            ListMoveCallback(this@MainSettingFragment),
        )

        viewModel.groupsEventsFlow
            .onEach(SettingResultCollector(this@MainSettingFragment, null) as suspend (Any?) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.boolResultFlow
            .onEach(SettingsActionCollector(this@MainSettingFragment)::collect)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        (adapter.events).onEach(
            SettingEventCollector(this@MainSettingFragment, null) as suspend (Any?) -> Unit
        ).launchIn(viewLifecycleOwner.lifecycleScope)


        (viewModel.boolResultLiveData).observe(
            viewLifecycleOwner,
            ConfigResultMapper(this@MainSettingFragment),
        )

        headerView?.onClickLargeTitle = HiddenSettingHandler(this@MainSettingFragment) as () -> Unit
        return root
    }

    fun hideLoading(onComplete: Runnable?) {
        // Runs in the fragment's scope, so it continues past view destruction but is cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch {
            // Keep the loading dialog visible for at least 500 ms
            val minDuration = 500L
            val elapsed = System.currentTimeMillis() - loadingStartTime
            // Example: shown at 1000 ms, hidden at 1200 ms gives elapsed 200 and a 300 ms delay;
            // past 500 ms elapsed it dismisses at once.
            val remaining = minDuration - elapsed
            if (remaining > 0) {
                delay(remaining)
            }
            loadingDialog.dialog.dismiss()
            // The callback runs only after the dialog is dismissed.
            onComplete?.run()
        }
    }

    /**
     * Resolved once on first access, which needs a context.
     */
    val helpTitle: String by lazy { getTextRes(R.string.help_title).toString() }

    companion object {
        const val INITIAL_INDEX = 0
        const val STABLE = 0
    }
}
