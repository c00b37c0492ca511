package app.onboarding2;

import ai.zalo.kiki.car.R;

import androidx.fragment.app.FragmentManager;

/**
 * Base class for navigators that show pages as fragments. Every page goes into
 * page_fragment_container_view, and calls made without params are animated.
 */
public abstract class FragmentNavigator implements Navigator {
    public final FragmentManager fragmentManager;
    public final int containerId;
    public final NavDestination.NavParams defaultParams;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.containerId = R.id.page_fragment_container_view;
        this.defaultParams = new NavDestination.NavParams(true);
    }

    public abstract boolean performNavigate(NavDestination navDestination, NavDestination.NavParams navParams, kotlin.jvm.functions.Function0<kotlin.Unit> onCreate, kotlin.jvm.functions.Function0<kotlin.Unit> onDestroy);

    @Override
    public final boolean navigate(NavDestination navDestination, NavDestination.NavParams navParams, kotlin.jvm.functions.Function0<kotlin.Unit> onCreate, kotlin.jvm.functions.Function0<kotlin.Unit> onDestroy) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navDestination, "destination");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCreate, "onCreate");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDestroy, "onDestroy");
        // A wrapped destination carries its own params. These replace the navParams argument, even
        // when that argument is non-null.
        if (navDestination instanceof NavDestination.WrappedNavDestination) {
            NavDestination.WrappedNavDestination wrappedNavDestination = (NavDestination.WrappedNavDestination) navDestination;
            return performNavigate(wrappedNavDestination.destination, wrappedNavDestination.params, onCreate, onDestroy);
        }
        // A null navParams falls back to defaultParams, so the navigation is animated.
        return performNavigate(navDestination, navParams == null ? this.defaultParams : navParams, onCreate, onDestroy);
    }
}
