/*
 * RecyclerView adapter for a column of setting group tabs, each showing a name and an icon, with
 * one selected index. Binding styles the selected row with a medium text style, a dark cyan color,
 * no offset and a visible indicator. Every other row is shifted left and its indicator hidden.
 * selectItem and selectGroup move the selection and notify the old and new rows with payload 0,
 * which makes bindItem animate both changes instead of jumping. A row click goes through
 * SettingGroupClickListener, which selects the row and reports the group's name.
 */
package app.settings2;

import ai.zalo.kiki.car.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BaseIndicatorItemBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

public final class SettingGroupAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case a click only changes the selection.
     */
    public OnGroupSelectedListener listener;
    /**
     * Defaults to 0, so the first row shows as selected before any selection call.
     */
    public int selectedIndex;
    public final List<SettingGroupSpec> settingGroups;

    public interface OnGroupSelectedListener {
        void onGroupSelected(String str);
    }

    public SettingGroupAdapter(List<SettingGroupSpec> list) {
        Intrinsics.checkNotNullParameter(list, "settingGroups");
        this.settingGroups = list;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A full bind passes a null payload, so the selection state is applied directly with no
        // animation.
        bindItem((SettingGroupViewHolder) viewHolder, i, null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        SettingGroupViewHolder settingGroupViewHolder = (SettingGroupViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Only the first payload counts, and a non-Integer payload is treated as null. With no
        // payloads the row gets a full bind.
        if (!list.isEmpty()) {
            Object obj = list.get(0);
            bindItem(settingGroupViewHolder, i, obj instanceof Integer ? (Integer) obj : null);
        } else {
            onBindViewHolder(settingGroupViewHolder, i);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        int i2 = BaseIndicatorItemBinding.DEFAULT_VALUE;
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        BaseIndicatorItemBinding baseIndicatorItemBinding = (BaseIndicatorItemBinding) DataBindingUtil.inflate(from, R.layout.item_settings_tab_layout, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(baseIndicatorItemBinding, "inflate(LayoutInflater.f….context), parent, false)");
        return new SettingGroupViewHolder(baseIndicatorItemBinding);
    }

    @Override
    public final int getItemCount() {
        return this.settingGroups.size();
    }

    // A payload of 0 animates the selection change; anything else applies it directly.
    public final void bindItem(SettingGroupViewHolder settingGroupViewHolder, int i, Integer num) {
        SettingGroupSpec item = this.settingGroups.get(i);
        BaseIndicatorItemBinding baseIndicatorItemBinding = settingGroupViewHolder.binding;
        baseIndicatorItemBinding.titleView.setText(item.name);
        baseIndicatorItemBinding.iconView.setImageResource(item.iconRes);
        View containerLayout = baseIndicatorItemBinding.containerLayout;
        Context context = containerLayout.getContext();
        // Selection is derived by comparing the row position with selectedIndex. For example, with
        // selectedIndex 2 only row 2 takes the selected branch.
        boolean z = i == this.selectedIndex;
        // Unselected rows sit this far to the left, as translationX set to minus this dimension,
        // and the selected row slides back to 0.
        float dimension = context.getResources().getDimension(R.dimen._6dp);
        // The duration is read as an int resource and widened to long for the view animators.
        long integer = context.getResources().getInteger(R.integer.anim_duration_fast);
        View view = baseIndicatorItemBinding.indicatorView;
        TextView titleView = baseIndicatorItemBinding.titleView;
        if (z) {
            TextViewCompat.setTextAppearance(titleView, R.style.KikiTextView_PrimaryItemMedium);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorDarkCyan));
            if (num == null || num.intValue() != 0) {
                containerLayout.setTranslationX(0.0f);
                view.setAlpha(1.0f);
            } else {
                containerLayout.animate().translationX(0.0f).setDuration(integer).start();
                view.animate().setDuration(integer).alpha(1.0f).start();
            }
        } else {
            TextViewCompat.setTextAppearance(titleView, R.style.KikiTextView_PrimaryItem);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.common_text_color));
            if (num == null || num.intValue() != 0) {
                containerLayout.setTranslationX(-dimension);
                view.setAlpha(0.0f);
            } else {
                containerLayout.animate().setDuration(integer).translationX(-dimension).start();
                view.animate().setDuration(integer).alpha(0.0f).start();
            }
        }
        // The listener is rebuilt on every bind so it captures the row's current position and
        // item.
        containerLayout.setOnClickListener(new SettingGroupClickListener(this, i, item));
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void selectItem(int i) {
        // Indices at or past the list size are ignored.
        if (i >= this.settingGroups.size()) {
            return;
        }
        int i2 = this.selectedIndex;
        // Reselecting the current row sends no notification, so nothing rebinds or animates.
        if (i == i2) {
            return;
        }
        this.selectedIndex = i;
        // Both rows are notified with payload 0 so both animate. For example, moving from 1 to 3
        // slides row 1 left as its indicator fades out, and slides row 3 back in as its indicator
        // fades in.
        notifyItemChanged(i2, 0);
        notifyItemChanged(this.selectedIndex, 0);
    }

    public static final class SettingGroupViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding for the tab layout, holding the title, icon, container and indicator
         * views used by bindItem.
         */
        public final BaseIndicatorItemBinding binding;

        public SettingGroupViewHolder(BaseIndicatorItemBinding baseIndicatorItemBinding) {
            super(baseIndicatorItemBinding.getRoot());
            this.binding = baseIndicatorItemBinding;
        }
    }

    /**
     * Linear search by name in which the first match wins. An unknown name leaves the selection
     * unchanged. For example, with groups A, B, C, the name "C" gives index 2, which goes to
     * selectItem.
     */
    public final void selectGroup(String str) {
        Intrinsics.checkNotNullParameter(str, "groupName");
        Iterator<SettingGroupSpec> it = this.settingGroups.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(it.next().name, str)) {
                break;
            }
            i++;
        }
        if (i != -1) {
            selectItem(i);
        }
    }
}
