/*
 * Runnable that sets the fragment's selectedIndex back to 0.
 */
package app.settings2;

import kotlin.jvm.internal.Intrinsics;

public final class ResetCounterTask implements Runnable {
    public final MainSettingFragment fragment;

    public ResetCounterTask(MainSettingFragment mainSettingFragment) {
        this.fragment = mainSettingFragment;
    }

    @Override
    public final void run() {
        int stable = MainSettingFragment.STABLE;
        MainSettingFragment mainSettingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mainSettingFragment, "this$0");
        // 0 is written regardless of the previous value.
        mainSettingFragment.selectedIndex = 0;
    }
}
