/*
 * Declares the navigation contract: navigate takes a destination, optional params and create and
 * destroy callbacks, and reports its outcome as a boolean. NavigatorDefaults.navigate always
 * passes null params and picks the callbacks from a bit mask.
 */
package app.onboarding2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Navigator {

    final class NavigatorDefaults {
        // Bits 4 and 8 of the mask select the default create and destroy callbacks.
        public static void navigate(
                Navigator navigator,
                NavDestination navDestination,
                Function0<Unit> destroyCallback,
                int i
        ) {
            // With bit 4 clear, onCreate is null, which FragmentNavigator.navigate rejects in its
            // null check. For example, mask 12 yields both no-op callbacks, and mask 4 keeps the
            // given destroyCallback.
            Function0<Unit> onCreate = (i & 4) != 0 ? EmptyCreateCallback.INSTANCE : null;
            Function0<Unit> onDestroy = (i & 8) != 0 ? EmptyDestroyCallback.INSTANCE : destroyCallback;

            navigator.navigate(navDestination, null, onCreate, onDestroy);
        }
    }

    boolean navigate(
            NavDestination navDestination,
            NavDestination.NavParams navParams,
            Function0<Unit> onCreate,
            Function0<Unit> onDestroy
    );
}
