package app.settings2;

import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import settings.viewmodel.FragmentSettingsViewModel;
import ui.history.UserHistoryFragment;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class FragmentResultListener implements androidx.fragment.app.e0_2 {
    public final MainSettingFragment fragment;

    public FragmentResultListener(MainSettingFragment mainSettingFragment) {
        this.fragment = mainSettingFragment;
    }

    @Override
    public final void a(Bundle bundle, String str) {
        FragmentSettingsViewModel viewModel;
        int stable = MainSettingFragment.STABLE;
        MainSettingFragment mainSettingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mainSettingFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        viewModel = mainSettingFragment.getViewModel();
        viewModel.refreshSettings();
        FragmentManager parentFragmentManager = mainSettingFragment.getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        ContextUtilsKt.openFragment(parentFragmentManager, 0, false, new UserHistoryFragment(), null, null, false, 123);
    }
}
