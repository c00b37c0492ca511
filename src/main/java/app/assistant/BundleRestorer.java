package app.assistant;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Rebuilds MediaItem.LiveConfiguration from a Bundle. Missing long keys default to Long.MIN_VALUE + 1, and missing
 * float keys default to -Float.MAX_VALUE.
 */
public final class BundleRestorer implements TabLayoutMediator.TabConfigurationStrategy, Bundleable.Creator<MediaItem.LiveConfiguration> {

    @Override
    public final MediaItem.LiveConfiguration fromBundle(Bundle bundle) {
        return MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle);
    }

    /** The pager's tabs are plain dots: nothing to set on them. */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
