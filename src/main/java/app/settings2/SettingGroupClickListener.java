/*
 * Click handler for one group tab. It selects the captured position in the adapter, then passes
 * the group's name to the adapter's listener if one is set. Because selection happens first, the
 * listener sees the adapter already updated. Clicking the already selected tab still fires the
 * callback even though selectItem does nothing.
 */
package app.settings2;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class SettingGroupClickListener implements View.OnClickListener {
    public final SettingGroupAdapter adapter;
    public final int position;
    public final SettingGroupSpec item;

    public SettingGroupClickListener(SettingGroupAdapter settingGroupAdapter, int i, SettingGroupSpec settingGroupSpec) {
        this.adapter = settingGroupAdapter;
        this.position = i;
        this.item = settingGroupSpec;
    }

    @Override
    public final void onClick(View view) {
        SettingGroupAdapter settingGroupAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(settingGroupAdapter, "this$0");
        SettingGroupSpec settingGroupSpec = this.item;
        Intrinsics.checkNotNullParameter(settingGroupSpec, "$item");
        // The position is the one captured at bind time, so it stays correct only while the row is
        // rebound after list changes.
        settingGroupAdapter.selectItem(this.position);
        SettingGroupAdapter.OnGroupSelectedListener onGroupSelectedListener = settingGroupAdapter.listener;
        if (onGroupSelectedListener != null) {
            onGroupSelectedListener.onGroupSelected(settingGroupSpec.name);
        }
    }
}
