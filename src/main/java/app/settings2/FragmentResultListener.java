/*
 * Responds to a child fragment result by reloading the settings and then replacing the current
 * screen with UserHistoryFragment.
 */
package app.settings2;

import ai.zalo.kiki.auto.utils.UiUtils;
import settings.viewmodel.FragmentSettingsViewModel;
import ui.history.UserHistoryFragment;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class FragmentResultListener implements androidx.fragment.app.FragmentResultListener {
    public final MainSettingFragment fragment;

    public FragmentResultListener(MainSettingFragment mainSettingFragment) {
        this.fragment = mainSettingFragment;
    }

    /**
     * The request key is only null-checked and the Bundle is ignored, so any result delivered to
     * this listener triggers the same steps.
     */
    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        FragmentSettingsViewModel viewModel;
        int stable = MainSettingFragment.STABLE;
        MainSettingFragment mainSettingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mainSettingFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        viewModel = mainSettingFragment.getViewModel();
        // The refresh is requested before navigation, so the settings are reloading while the
        // history screen takes over.
        viewModel.refreshSettings();
        FragmentManager parentFragmentManager = mainSettingFragment.getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        // The replacement goes through the parent fragment manager, so the history screen replaces
        // this settings fragment rather than one of its children.
        UiUtils.replaceFragment(parentFragmentManager, 0, false, new UserHistoryFragment(), null, null, false, 123);
    }
}
