/*
 * A FragmentManager attach listener that watches for FragmentSettings fragments. For each one
 * attached, it adds a FloatingButtonVisibilityObserver to that fragment's lifecycle, built from
 * the shared controller, activity and screen counter. The counter is an IntRef held by reference,
 * so every observer this callback creates reads and updates the same count.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.FloatingButtonVisibilityObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import app.settings2.FragmentSettings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import base.FloatingHostActivity;

public final class FragmentVisibilityCallback implements FragmentOnAttachListener {
    public final FloatingButtonBehaviourController controller;
    /**
     * This is shared rather than copied, so when several settings screens are open at once, each
     * observer changes one count.
     */
    public final Ref.IntRef visibleScreensCount;
    public final FloatingHostActivity activity;

    public FragmentVisibilityCallback(FloatingButtonBehaviourController controller, FloatingHostActivity activity, Ref.IntRef visibleScreensCount) {
        this.controller = controller;
        this.visibleScreensCount = visibleScreensCount;
        this.activity = activity;
    }

    @Override
    public final void onAttachFragment(FragmentManager manager, Fragment fragment) {
        FloatingButtonBehaviourController controller = this.controller;
        // These checks throw at once if any captured value or the fragment is null, before any
        // observer is added.
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Ref.IntRef visibleScreensCount = this.visibleScreensCount;
        Intrinsics.checkNotNullParameter(visibleScreensCount, "$visibleSettingScreensCount");
        FloatingHostActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Other fragment types are ignored and get no observer.
        if (fragment instanceof FragmentSettings) {
            fragment.getLifecycle().addObserver(new FloatingButtonVisibilityObserver(controller, activity, visibleScreensCount));
        }
    }
}
