package speedlimit2;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;

import di.KoinComponent;
import koin.SplitScreenCallback;
import lang.Lazy;
import lazy.LazyProvider;

public final class SpeedLimitControl extends Directive implements KoinComponent {

    public final FloatingButtonConfig config;

    /**
     * The Context is not looked up here; ContextProvider resolves it when the lazy value is
     * requested.
     */
    public final Lazy contextLazy = LazyProvider.create(1, new ContextProvider(this));

    public SpeedLimitControl(FloatingButtonConfig config) {
        super("speed_limit_control");
        this.config = config;
    }

    @Override
    public final SplitScreenCallback getKoin() {
        return KoinComponent.Defaults.get();
    }
}
