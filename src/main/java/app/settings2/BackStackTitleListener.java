/*
 * Refreshes the settings header title whenever the child fragment back stack of a FragmentSettings
 * changes. It reads the header's own title stack and the child FragmentManager's back stack count.
 * It then picks a string resource from the type of fragment in the content container and writes it
 * as the current title under the key "SettingsBackStack". It has to be registered with the child
 * FragmentManager to run, and the fragment must still be attached when it fires, because
 * requireContext throws otherwise.
 */
package app.settings2;

import ai.zalo.kiki.auto.ui.view.HeaderView;
import ai.zalo.kiki.car.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.BaseDrawerBinding;
import app.diagnose.MicroDiagnoseFragment;
import app.onboarding2.PolicyFragment;
import app.update2.UpdateAppFragment;
import kotlin.jvm.internal.Intrinsics;
import ui.history.UserHistoryFragment;

/**
 * Keeps the header title in line with the child fragment back stack of FragmentSettings.
 */
public final class BackStackTitleListener implements FragmentManager.OnBackStackChangedListener {

    /**
     * Settings fragment whose binding, header and child FragmentManager this listener reads each
     * time the back stack changes.
     */
    public final FragmentSettings fragment;

    public BackStackTitleListener(FragmentSettings settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onBackStackChanged() {
        FragmentSettings fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only acts when the header stack holds at most one title, so deeper header levels pushed
        // elsewhere are left alone.
        if (fragment.getBinding().headerView.getStack().size() <= 1) {
            if (fragment.getChildFragmentManager().getBackStackEntryCount() < 1) {
                BaseDrawerBinding baseDrawerBinding = fragment.getBinding();
                // With an empty back stack, a fixed literal title is set here first. The resource
                // lookup below still runs afterwards and writes under the same key.
                baseDrawerBinding.headerView.setCurrentTitle(new HeaderView.Title("SettingsBackStack", "C\u00e0i \u0111\u1eb7t"));
            }
            // Title follows the fragment currently shown in the content container.
            Fragment current = fragment.getChildFragmentManager().findFragmentById(R.id.content_container);
            // The default covers a null container and any fragment type not matched below, so an
            // unlisted fragment keeps the general settings title.
            int titleId = R.string.gotech_setting;
            if (current instanceof FragmentSettings) {
                titleId = R.string.gotech_setting;
            } else if (current instanceof PolicyFragment) {
                titleId = R.string.setting_policy_title;
            } else if (current instanceof UserHistoryFragment) {
                titleId = R.string.setting_user_history_title;
            } else if (current instanceof UpdateAppFragment) {
                titleId = R.string.setting_update_app_title;
            } else if (current instanceof MicroDiagnoseFragment) {
                titleId = R.string.setting_diagnose_title;
            }
            BaseDrawerBinding baseDrawerBinding2 = fragment.getBinding();
            String string = fragment.requireContext().getString(titleId);
            Intrinsics.checkNotNullExpressionValue(string, "requireContext().getString(titleId)");
            // Uses the same key as the literal title above, with text resolved from the chosen
            // resource id.
            baseDrawerBinding2.headerView.setCurrentTitle(new HeaderView.Title("SettingsBackStack", string));
        }
    }
}
