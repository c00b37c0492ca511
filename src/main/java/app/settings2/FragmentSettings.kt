/*
 * Hosts the settings screen. It has a tab list of setting groups, a child fragment container for
 * pages, and a side drawer that lists one group's child options. Pages live on the child fragment
 * manager's back stack, which HeaderNavigator and BackStackTitleListener tie to the header. The
 * screen reacts to SettingItem events on the activity-scoped view model's boolResultFlow: they
 * select tabs, open or close the drawer, and slide the tab list and content out and back. The
 * three flags are shared across these handlers: needsRefresh drives reloads on resume,
 * isDrawerOpen decides what the close button does, and ignoreNextDestination skips one
 * scroll-driven selection after a tab tap.
 */
package app.settings2

import ai.zalo.kiki.auto.ui.view.HeaderView
import ai.zalo.kiki.auto.utils.setDebouncedClickListener
import ai.zalo.kiki.auto.utils.setupTouchTarget
import ai.zalo.kiki.car.R
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.BaseDrawerBinding
import app.onboarding2.NavDestination
import app.ui.settings.BindingFragment
import app.ui3.DividerItemDecoration
import app.update2.UpdateAppFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import settings.viewmodel.FragmentSettingsViewModel
import settings.viewmodel.exitZenModeContinuation
import settings.viewmodel.selectSettingGroup
import settings.viewmodel.settingGroupClickContinuation
import settings.viewmodel.updateAppContinuation
import java.util.concurrent.TimeUnit

open class FragmentSettings : BindingFragment<BaseDrawerBinding>(), HeaderView.Callback2,
    AndroidScopeComponent {
    final override fun getLayoutRes(): Int = R.layout.fragment_settings
    final override val scope: Scope by fragmentScope()

    /**
     * Set in setupListeners and null before that, so a tab tap that comes earlier skips the pop to
     * root.
     */
    private var backStackHelper: HeaderNavigator? = null

    /**
     * Starts true, so the first onResume always loads the setting groups.
     */
    private var needsRefresh = true
    private var isDrawerOpen = false
    /**
     * Set by a tab tap. The next GridItem event is then consumed without changing the tab
     * selection, and the flag clears.
     */
    private var ignoreNextDestination = false

    /**
     * Taken from the activity, so fragments in the same activity that ask for this class get the
     * same instance. It is lazy because requireActivity needs the fragment attached.
     */
    val settingsViewModel: FragmentSettingsViewModel by lazy{
        ViewModelProvider(requireActivity()).get(FragmentSettingsViewModel::class.java)
    }

    private val navigationAdapter: SettingGroupAdapter by lazy{
        SettingGroupAdapter(settingsViewModel.settingGroups)
    }

    private val settingsAdapter: ChildSettingsAdapter by lazy{
        ChildSettingsAdapter()
    }

    /**
     * Header back pops one page off the child fragment stack, not off the activity's stack.
     */
    final override fun onBackClicked(title: HeaderView.Title) {
        childFragmentManager.popBackStack()
    }

    override fun onTitleClick(title: HeaderView.Title) {
    }

    override fun onTitleLongClick(title: HeaderView.Title) {
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits for the content, but for at most 150 ms.
        postponeEnterTransition(150, TimeUnit.MILLISECONDS)
    }

    final override fun onResume() {
        super.onResume()
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.colorStatusBar)

        // Groups reload on the first resume, when the header shows only its root title, or when no
        // child page is on the stack.
        if (needsRefresh || binding.headerView.stack.size == 1 || childFragmentManager.backStackEntryCount == 0) {
            needsRefresh = false
            settingsViewModel.loadSettingGroups()
        }
    }

    final override fun initAction(savedInstanceState: Bundle?) {
        childFragmentManager.addOnBackStackChangedListener(BackStackTitleListener(this))

        // Debounced to 500 ms so a quick double tap cannot pop twice.
        binding.closeButton.setDebouncedClickListener(500L) {
            if(isDrawerOpen){
                // Launched in the view model's scope, so the continuation keeps running even if
                // the pop below removes this screen's page.
                settingsViewModel.viewModelScope.launch {
                    settingsViewModel.exitZenModeContinuation()
                }
                childFragmentManager.popBackStack()
                // This check runs after popBackStack(), so it sees the child fragment list as popBackStack() leaves it.
                if(childFragmentManager.fragments.last() is UpdateAppFragment){
                    settingsViewModel.viewModelScope.launch{
                        settingsViewModel.updateAppContinuation()
                    }
                }
            } else{
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the "SettingsBackStack" entry is popped
                // as well, leaving the settings screen entirely.
                requireActivity().supportFragmentManager.popBackStack(
                    "SettingsBackStack",
                    1
                )
            }
        }

        binding.closeNavDrawerButton.setOnClickListener {
            binding.drawerLayout.closeDrawer(binding.navView)
        }

        // A tab tap returns the page stack to its root, marks the next GridItem event to be
        // skipped, then hands the group name to the view model. Enabled NamedToggle events below
        // reuse this same path.
        navigationAdapter.listener = object :
            SettingGroupAdapter.OnGroupSelectedListener {
            override fun onGroupSelected(name: String) {
                backStackHelper?.popToRoot()
                ignoreNextDestination = true
                settingsViewModel.viewModelScope.launch {
                    settingsViewModel.settingGroupClickContinuation(name)
                }
            }
        }

        // Observed with the view lifecycle owner, so LifecycleHandler gets no updates after the
        // view is destroyed.
        settingsViewModel.groupsLiveData.observe(viewLifecycleOwner, LifecycleHandler(this))

        // Collected in the view lifecycle scope, so collection stops with the view. Anything that
        // is not a SettingItem.Header is ignored, and each header kind is handled by one branch.
        settingsViewModel.boolResultFlow.onEach {
            val event = it as? SettingItem.Header
            if (event != null) {
                // A NamedToggle always highlights its tab. Only an enabled one also runs the full
                // tab-tap path, including the pop to root and the skip flag.
                if (event is SettingItem.NamedToggle) {
                    val name = event.name
                    navigationAdapter.selectGroup(name)
                    if(event.enabled) {
                        navigationAdapter.listener?.onGroupSelected(
                            name
                        )
                    }
                } else if (event is SettingItem.GridItem) {
                    if (ignoreNextDestination) {
                        ignoreNextDestination = false
                    } else {
                        // at the bottom the last visible item decides the selected group
                        val index =
                            if(event.isAtBottom){
                                event.lastVisiblePosition
                            } else{
                                event.firstVisiblePosition
                            }

                        // A null item list or null name leaves the selection unchanged. For
                        // example, with rows 3 to 6 visible and not at the bottom, the name at
                        // index 3 selects its tab.
                        val name =
                            event.items?.get(index)?.name

                        name?.let {
                            // An empty name selects no tab by name. Instead, the last tab is
                            // chosen once the first visible position reaches it: with 6 tabs,
                            // maxCount is 5, and firstVisiblePosition 5 or more selects tab 5.
                            if (name.isEmpty()) {
                                val maxCount =
                                    navigationAdapter.itemCount - 1
                                if(event.firstVisiblePosition>=maxCount){
                                    navigationAdapter.selectItem(
                                        maxCount
                                    )
                                }
                            }
                            else{
                                navigationAdapter.selectGroup(name)
                            }
                        }
                    }
                } else if (event is SettingItem.RangeItem) {
                    // Opens the drawer and fills it with the event group's children, under the
                    // group's title.
                    binding.navView.apply {
                        binding.drawerLayout.openDrawer(this)
                    }

                    val group =
                        event.item

                    binding.navDrawerTitle.text = group.title
                    settingsAdapter.replaceItems(group.getChildItems())

                    val selected =
                        group.selectedChild

                    // Both indexes are looked up in the list just replaced, and the old one is
                    // read before selectedItem changes. Redrawing both rows moves the highlight
                    // from the old choice to the group's selected child.
                    var selectedIndex =
                        settingsAdapter.items.indexOf(settingsAdapter.selectedItem)
                    var newIndex =
                        settingsAdapter.items.indexOf(selected)

                    settingsAdapter.selectedItem = selected
                    settingsAdapter.notifyItemChanged(
                        selectedIndex
                    )
                    settingsAdapter.notifyItemChanged(
                        newIndex
                    )

                    // Drawer row clicks go to ItemSelectHandler with the group, this fragment and
                    // the event's start and end indexes. The cast makes it fit the adapter's click
                    // function type.
                    settingsAdapter.itemClickAction =
                        ItemSelectHandler(
                            group,
                            this@FragmentSettings,
                            event.startIndex,
                            event.endIndex
                        ) as (SettingItem2.GroupItem.ChildItem, Int) -> Unit
                } else if (event == SettingItem.ItemMarker.INSTANCE) {
                    // ItemMarker closes the drawer opened by a RangeItem event.
                    binding.navView.apply {
                        binding.drawerLayout.closeDrawer(this)
                    }
                } else if (event == SettingItem.Title.INSTANCE) {
                    // Title slides the tab list left by its own width and the content down by its
                    // own height, over the medium animation duration. The flag makes a repeated
                    // Title do nothing.
                    if (!isDrawerOpen) {
                        isDrawerOpen = true
                        binding.tabRecyclerView.animate()
                            .setDuration(resources.getInteger(R.integer.anim_duration_medium).toLong())
                            .translationX(-binding.tabRecyclerView.measuredWidth.toFloat())
                            .start()
                        binding.contentContainer.animate()
                            ?.setDuration(resources.getInteger(R.integer.anim_duration_medium).toLong())
                            ?.translationY(binding.contentContainer.measuredHeight.toFloat())
                            ?.start()
                    }
                } else if (event == SettingItem.Subtitle.INSTANCE) {
                    // Subtitle moves both views back to offset 0 and clears the flag, so the close
                    // button returns to leaving settings.
                    if (isDrawerOpen) {
                        isDrawerOpen = false
                        binding.tabRecyclerView.animate()
                            .setDuration(resources.getInteger(R.integer.anim_duration_medium).toLong())
                            .translationX(0f)
                            .start()
                        binding.contentContainer.animate()
                            ?.setDuration(resources.getInteger(R.integer.anim_duration_medium).toLong())
                            ?.translationY(0f)
                            ?.start()
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun bindViews(savedInstanceState: Bundle?) {
    }

    override fun setupListeners(savedInstanceState: Bundle?) {
        // The main settings page goes into the container under tag "MainSetting" and onto the
        // child back stack as "SecondaryNavigation". The empty-stack check in onResume and header
        // back both count it.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.page_fragment_container_view,
                MainSettingFragment(),
                "MainSetting"
            )
            .addToBackStack("SecondaryNavigation")
            .commit()

        // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED, so the user cannot swipe the drawer open. Only
        // code, as in the RangeItem branch, opens it.
        binding.drawerLayout.setDrawerLockMode(1)
        binding.navRecyclerView.setAdapter(
            settingsAdapter
        )
        binding.tabRecyclerView.setAdapter(
            navigationAdapter
        )

        binding.navRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                0,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.line_divider_color
                )
            )
        )

        binding.closeButton.setupTouchTarget(
            resources.getDimensionPixelSize(
                R.dimen._32dp
            )
        )

        // The root header title uses the same name, "SettingsBackStack", that the close button
        // pops to on the activity stack.
        binding.headerView.currentTitle = (
            HeaderView.Title(
                name = "SettingsBackStack",
                text = requireContext().getString(
                    R.string.gotech_setting
                )
            )
        )

        binding.headerView.setCallback(this)
        // Created after the header has its root title and callback, and kept so tab taps can pop
        // to root.
        backStackHelper = HeaderNavigator(
            childFragmentManager,
            binding.headerView
        )

        // A destination passed in the arguments is opened at once. For the FAQ destination, the
        // help group is also selected through the view model, with the help title as the group
        // name.
        arguments?.getParcelable<NavDestination>("destination")?.let {
            backStackHelper?.navigate(it, null, {}, {})
            if (it is NavDestination.FaqSetting) {
                val helpTitle = resources.getString(R.string.help_title)
                settingsViewModel.launch{
                    settingsViewModel.selectSettingGroup(this,
                        helpTitle,
                        false)
                }
            }
        }
    }

}
