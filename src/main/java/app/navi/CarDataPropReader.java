/*
 * A function bound to a `NavigationAppManager` that resolves a key through the `valueRequester` of
 * `HomeStateViewModel`. It returns the "value" string of the reply, or null when any step throws.
 */
package app.navi;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CarDataPropReader extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        String str = (String) p0;
        Intrinsics.checkNotNullParameter(str, "p0");
        NavigationAppManager manager = (NavigationAppManager) this.receiver;
        NavigationAppManager instance = NavigationAppManager.instance;
        manager.getClass();
        try {
            // Creates the view-model singleton from the manager's application the first time it is
            // needed, so later calls reuse it.
            if (HomeStateViewModel.Companion.getInstance() == null) {
                HomeStateViewModel.initialize(manager.application);
            }
            return HomeStateViewModel.Companion.getInstance().valueRequester.requestValue(str, 7).getString("value");
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Binds `manager` as the receiver, so `invoke` reads its application through `this.receiver`.
     */
    public CarDataPropReader(NavigationAppManager manager) {
        super(1, manager, NavigationAppManager.class, "getPropFromCarDataManager", "getPropFromCarDataManager(Ljava/lang/String;)Ljava/lang/String;", 0);
    }
}
