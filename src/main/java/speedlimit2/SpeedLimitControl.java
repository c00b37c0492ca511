/*
 * A directive named speed_limit_control that carries a FloatingButtonConfig. As a KoinComponent it
 * resolves the Android Context lazily through ContextProvider.
 */
package speedlimit2;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import android.content.Context;

public final class SpeedLimitControl extends Directive implements KoinComponent {

    public final FloatingButtonConfig config;

    /**
     * The context is resolved on first access only. Synchronized initialization makes concurrent
     * first reads compute it once.
     */
    public final Lazy<Context> contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this));

    public SpeedLimitControl(FloatingButtonConfig config) {
        super("speed_limit_control");
        this.config = config;
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
