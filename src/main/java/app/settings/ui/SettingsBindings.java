/*
 * Static helpers that the row holders' bind methods call to set a row's background and separator
 * from the item's decor. bindBackground reads the decor's background type and passes the holder's
 * root view to applyBackground.
 */
package app.settings.ui;

import ai.zalo.kiki.car.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.list.ListItem;
import kotlin.LazyKt;

public final class SettingsBindings {

    public static void bindBackground(RecyclerView.ViewHolder viewHolder, ListItem item) {
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        applyBackground(viewHolder, item.getDecor().backgroundType, itemView);
    }

    /**
     * Compares the type by equality against each singleton in turn and applies that type's ripple
     * drawable; None clears the background with resource 0. A null or any other type leaves the
     * view's current background unchanged, which on a recycled view is whatever the previous item
     * set.
     */
    public static void applyBackground(RecyclerView.ViewHolder viewHolder, ListItem.BackgroundType backgroundType, View backgroundView) {
        if (Intrinsics.areEqual(backgroundType, ListItem.BackgroundType.Normal.INSTANCE)) {
            backgroundView.setBackgroundResource(R.drawable.background_section_settings_ripple_normal);
        } else {
            if (Intrinsics.areEqual(backgroundType, ListItem.BackgroundType.RoundedBottom.INSTANCE)) {
                backgroundView.setBackgroundResource(R.drawable.background_section_settings_ripple_rounded_bottom);
            } else if (Intrinsics.areEqual(backgroundType, ListItem.BackgroundType.RoundedTop.INSTANCE)) {
                backgroundView.setBackgroundResource(R.drawable.background_section_settings_ripple_rounded_top);
            } else if (Intrinsics.areEqual(backgroundType, ListItem.BackgroundType.Rounded.INSTANCE)) {
                backgroundView.setBackgroundResource(R.drawable.background_section_settings_ripple_rounded);
            } else if (Intrinsics.areEqual(backgroundType, ListItem.BackgroundType.Transparent.INSTANCE)) {
                backgroundView.setBackgroundResource(R.drawable.background_section_settings_ripple_transparent);
            } else if (Intrinsics.areEqual(backgroundType, ListItem.BackgroundType.None.INSTANCE)) {
                backgroundView.setBackgroundResource(0);
            }
        }
    }

    /**
     * The separator shows exactly when the item's decor asks for one.
     */
    public static void applySeparatorVisibility(RecyclerView.ViewHolder viewHolder, ListItem item, View separatorView) {
        if (item.getDecor().showSeparator) {
            separatorView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden separator takes no space in the row.
            separatorView.setVisibility(View.GONE);
        }
    }

    // the lazily created selector color list is not kept
    static {
        LazyKt.lazy(SelectorColorsProvider.INSTANCE);
    }
}
