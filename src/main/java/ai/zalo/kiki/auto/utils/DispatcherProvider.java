/*
 * Supplies the default coroutine dispatcher as a no-argument function. It serves as the
 * initializer of GoogleYoutubeSearch's lazy coroutine context, and the single shared instance
 * means every such lazy uses the same supplier.
 */
package ai.zalo.kiki.auto.utils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DispatcherProvider extends Lambda implements Function0 {
    public static final DispatcherProvider instance = new DispatcherProvider();

    public DispatcherProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Returns the same kotlinx.coroutines.Dispatchers.getDefault() on every call.
        return kotlinx.coroutines.Dispatchers.getDefault();
    }
}
