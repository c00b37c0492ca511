/*
 * Base for navigators that show destinations as fragments. navigate checks its arguments, unwraps
 * a WrappedNavDestination into its inner destination and stored params, falls back to default
 * params when none are given, and then hands off to the subclass's performNavigate. Subclasses get
 * the fragment manager and a fixed container view id to place fragments in.
 */
package app.onboarding2;

import ai.zalo.kiki.car.R;

import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentNavigator implements Navigator {
    public final FragmentManager fragmentManager;
    public final int containerId;
    public final NavDestination.NavParams defaultParams;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.containerId = R.id.page_fragment_container_view;
        // Used when navigate receives null params, so transitions are animated by default.
        this.defaultParams = new NavDestination.NavParams(true);
    }

    public abstract boolean performNavigate(NavDestination navDestination, NavDestination.NavParams navParams, Function0<Unit> onCreate, Function0<Unit> onDestroy);

    @Override
    public final boolean navigate(NavDestination navDestination, NavDestination.NavParams navParams, Function0<Unit> onCreate, Function0<Unit> onDestroy) {
        Intrinsics.checkNotNullParameter(navDestination, "destination");
        Intrinsics.checkNotNullParameter(onCreate, "onCreate");
        Intrinsics.checkNotNullParameter(onDestroy, "onDestroy");
        // A wrapped destination's own params take precedence over the navParams argument; for
        // example, wrapping with NavParams(false) turns animation off even if the caller passed
        // NavParams(true).
        if (navDestination instanceof NavDestination.WrappedNavDestination) {
            NavDestination.WrappedNavDestination wrappedNavDestination = (NavDestination.WrappedNavDestination) navDestination;
            return performNavigate(wrappedNavDestination.destination, wrappedNavDestination.params, onCreate, onDestroy);
        }
        return performNavigate(navDestination, navParams == null ? this.defaultParams : navParams, onCreate, onDestroy);
    }
}
