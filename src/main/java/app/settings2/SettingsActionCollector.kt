/*
 * Routes each SettingItem to the MainSettingFragment that owns this collector, driving its loading
 * indicator, permission requests, dialogs, adapter updates, navigation and event tracking. collect
 * first sets the loading indicator from whether the item is a DelayBase, then runs the branch for
 * the item's subtype. Adapter branches find a group by name in fragment.adapter.items, change that
 * group's item list in place, and then post a notifyItemChanged payload for the group. The
 * fragment's headerShown and loading fields carry state from one call to the next: Title and
 * Subtitle set headerShown, which DataItem reads, and GridItem keeps loading.
 */
package app.settings2

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import app.autolog.FragmentEventListener
import app.onboarding2.NavDestination
import app.permission.PermissionUtils
import app.settings2.SettingsGroupAdapter.SettingsPayload
import app.ui.settings.ConfirmDialog
import app.binding.BaseButtonsBinding
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import settings.viewmodel.notificationButtonClick

class SettingsActionCollector(private val fragment: MainSettingFragment) {
    /**
     * The fragment must be attached when this is called, because several branches call
     * requireActivity, which throws when there is no activity.
     */
    suspend fun collect(action: SettingItem) {
        // The indicator is set before the when. DelayBase shows it, and every other item hides it
        // with a null argument.
        if (action is SettingItem.Delay.DelayBase) {
            fragment.showLoading()
        } else {
            fragment.hideLoading(null)
        }
        when (action) {
            SettingItem.Delay.NoDelay.INSTANCE -> fragment.hideLoading(null)
            is SettingItem.Delay.DelayBase -> fragment.showLoading()
            is SettingItem.Divider -> throw NullPointerException()
            is SettingItem.Toggle -> when (action) {
                SettingItem.Toggle.ToggleOn.INSTANCE -> PermissionUtils.openNotificationListenerSettings(
                    fragment.requireActivity()
                )

                SettingItem.Toggle.ToggleOff.INSTANCE -> {
                    val trackingPermission =
                        (fragment.requireActivity() as CarMainActivity).permissionController
                    // Permissions are requested only when they are not yet granted, so ToggleOff
                    // has no visible effect once they are granted.
                    if (!PermissionController.isGranted(fragment.requireActivity())) {
                        trackingPermission.requestPermissions(false, true, false)
                    }
                }

                is SettingItem.Toggle.ToggleState -> {
                    val trackingPermission =
                        (fragment.requireActivity() as CarMainActivity).permissionController
                    // The callback is set before requestPermission so that the result reaches
                    // SwitchToggleAction for this action. The controller belongs to the activity,
                    // so this assignment replaces any callback left by an earlier call.
                    trackingPermission.callback = SwitchToggleAction(action, fragment)
                    trackingPermission.requestPermission(fragment.requireActivity())
                }
            }

            is SettingItem.QrItemBase ->
                ConfirmDialog().apply {
                    setTitle(action.title)
                    setCustomView(
                        customViewRes = R.layout.layout_popup_scan_qr_required,
                        callback = QrCodeLambda(action, this) as (BaseButtonsBinding) -> Unit
                    )
                    // The subtitle labels the negative button, which runs SetFlagTrueLambda. The
                    // label names the positive button, which runs SetFlagFalseLambda. Because the
                    // dialog is not cancelable, a button press is the only way to close it.
                    negativeText = action.subtitle
                    negativeListener = SetFlagTrueLambda(fragment, action) as (ConfirmDialog) -> Unit
                    positiveText = action.label
                    positiveListener = SetFlagFalseLambda(fragment, action) as (ConfirmDialog) -> Unit
                    setCancelable(false)
                }
                    .also {
                        it.animateOnDismiss = false
                    }
                    .showDialog(fragment.childFragmentManager)

            is SettingItem.ChangedItems -> {
                // The group is looked up by changedName. getOrNull(-1) returns null when no group
                // matches, which ends the chain.
                val adapter = fragment.adapter
                adapter.items.let { divider ->
                    val index = divider.indexOfFirst { it.name == action.changedName }
                    divider.getOrNull(index)
                }?.items?.let {
                    when {
                        it.isEmpty() -> null
                        else -> buildList<SettingsPayload.ItemChangedPayload> collect@{
                            action.changedItems.forEach inner@{ data ->
                                val idx = it.indexOfFirst { item -> item.settingKey == data.settingKey }
                                if (idx != -1) {
                                    it[idx] = data
                                    add(
                                        SettingsPayload.ItemChangedPayload(
                                            idx
                                        )
                                    )
                                }
                            }
                        }
                    }
                }?.let { payloads ->
                    when {
                        // No notification is sent when nothing matched. The index is looked up
                        // again here and equals the earlier one, because the group list itself was
                        // not modified.
                        payloads.isEmpty() -> null
                        else -> {
                            val groupIndex =
                                adapter.items.indexOfFirst { it.name == action.changedName }
                            adapter.notifyItemChanged(
                                groupIndex,
                                SettingsPayload.ItemsChangedPayload(ArrayList(payloads))
                            )
                        }
                    }
                }
            }

            is SettingItem.ItemGroup -> {
                val adapter = fragment.adapter
                adapter.items.let { items ->
                    val index = items.indexOfFirst { it.name == action.groupName }
                    items.getOrNull(index)
                }?.let { wrapper ->
                    if (wrapper.items !== action.items) {
                        wrapper.items.clear()
                        wrapper.items.addAll(action.items)
                    }
                    val groupIndex = adapter.items.indexOfFirst { it.name == action.groupName }
                    // RefreshPayload asks for the whole group to be refreshed, not single items.
                    adapter.notifyItemChanged(
                        groupIndex,
                        SettingsPayload.RefreshPayload
                    )
                }
            }

            is SettingItem.SpeedLimitAction -> fragment.viewModel.notificationButtonClick(action.item, action.action)
            is SettingItem.Title -> {
                // While headerShown is true, DataItem returns at once without navigating. Subtitle
                // sets it back to false.
                fragment.headerShown = true
            }
            is SettingItem.Subtitle -> {
                fragment.headerShown = false
            }
            is SettingItem.NamedItem -> Unit
            // The code finds the first group that holds an UpdateItem, then that item's index
            // within the group. If either is missing, the chain yields null and nothing is
            // updated.
            SettingItem.Separator.INSTANCE -> fragment.groups?.let { items ->
                val groupIndex = items.indexOfFirst { wrapper ->
                    wrapper.items.any { setting -> setting is SettingItem2.UpdateItem }
                }
                if (groupIndex == -1) {
                    null
                } else {
                    val targetGroup = items[groupIndex]
                    targetGroup to groupIndex
                }
            }?.let {
                val (targetGroup, groupIndex) = it
                val childIndex =
                    targetGroup.items.indexOfFirst { it is SettingItem2.UpdateItem }.takeIf { it != -1 } ?: return@let null

                val updateChildItem = targetGroup.items[childIndex] as SettingItem2.UpdateItem
                // A new lazy is built on each call and read at once, so the provider runs once for
                // each Separator item.
                val versionCodeUseCase: Lazy<VersionCodeUseCase> =
                    lazy(LazyThreadSafetyMode.SYNCHRONIZED, VersionCodeProvider(fragment) as () -> VersionCodeUseCase)
                updateChildItem.updateAvailable = versionCodeUseCase.value.hasNewVersion(24060402)
                fragment.adapter.updateChildItem(groupIndex, childIndex, updateChildItem)
            }

            is SettingItem.DataItem -> {
                // This return leaves collect entirely, not just this branch.
                if (fragment.headerShown) return
                val navigator = fragment.navigator
                // Three destinations get their own launcher as the last argument to navigate; the
                // rest get an empty lambda. When navigator is null, nothing happens.
                when (action.data) {
                    NavDestination.FloatingButtonSetting.INSTANCE -> {
                        val dispatcher = LoadDataLauncher(fragment)
                        navigator?.navigate(action.data, null, {}, dispatcher as () -> Unit)
                    }

                    NavDestination.CompoundCommandSetting.INSTANCE -> {
                        val dispatcher = RefreshDataLauncher(fragment)
                        navigator?.navigate(action.data, null, {}, dispatcher as () -> Unit)
                    }

                    NavDestination.SpeedLimitSetting.INSTANCE -> {
                        val dispatcher = RefreshAction(fragment)
                        navigator?.navigate(action.data, null, {}, dispatcher as () -> Unit)
                    }

                    else -> navigator?.navigate(action.data, null, {}, {})
                }
            }

            is SettingItem.DataItemWrapper -> {
                // The opening step already called hideLoading(null), so this is a second call for
                // the same item, this time carrying the DeferredTask.
                val deferred = DeferredTask(action.data, 0, fragment)
                fragment.hideLoading(deferred)
            }

            is SettingItem.GridItem -> {
                val selectedPosition =
                    action.items?.indexOfFirst { it.name == fragment.helpTitle }
                // The visible range is inclusive at both ends. Example: with first 2 and last 5,
                // index 5 counts and index 6 does not. A null item list or a missing helpTitle
                // gives false.
                val rangeContainItem = selectedPosition != null && selectedPosition != -1 &&
                    selectedPosition in (action.firstVisiblePosition until action.lastVisiblePosition + 1)

                // The event is tracked only when the item enters the range. Loading then stays
                // true until an update finds the item outside the range, so repeated updates while
                // it stays visible do not track it again.
                if (!fragment.loading && rangeContainItem) {
                    // Track event
                    fragment.lastSelected = fragment.lastSelected + 1
                    val extra = HelpSectionCountExtra(
                        fragment
                    )
                    GlobalContext.get().get<FragmentEventListener>(named("AutoLogManager"))
                        .trackEvent(fragment, extra)
                }
                fragment.loading = rangeContainItem
            }
            // Last, so the payloads and headers handled above (DataItem, GridItem) reach their own branch.
            is SettingItem.Payload -> Unit
            is SettingItem.Header -> Unit
        }
    }
}
