package app.onboarding2;

public interface Navigator {

    final class NavigatorDefaults {
        // Bits 4 and 8 of the mask select the default create and destroy callbacks.
        public static void navigate(
                Navigator navigator,
                NavDestination navDestination,
                kotlin.jvm.functions.Function0<kotlin.Unit> destroyCallback,
                int i
        ) {
            // When bit 4 is clear, onCreate is passed as null.
            kotlin.jvm.functions.Function0<kotlin.Unit> onCreate = (i & 4) != 0 ? EmptyCreateCallback.INSTANCE : null;
            // When bit 8 is clear, the caller's destroyCallback is used. For example, mask 12
            // selects both empty callbacks.
            kotlin.jvm.functions.Function0<kotlin.Unit> onDestroy = (i & 8) != 0 ? EmptyDestroyCallback.INSTANCE : destroyCallback;

            // Passing null params leaves the choice of params to the implementation.
            navigator.navigate(navDestination, null, onCreate, onDestroy);
        }
    }

    boolean navigate(
            NavDestination navDestination,
            NavDestination.NavParams navParams,
            kotlin.jvm.functions.Function0<kotlin.Unit> onCreate,
            kotlin.jvm.functions.Function0<kotlin.Unit> onDestroy
    );
}
