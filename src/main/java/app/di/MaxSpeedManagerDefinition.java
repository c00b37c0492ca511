/*
 * Koin factory function that builds a MaxSpeedManager for a listener supplied by the caller. The
 * listener is combined with the application context and with the LocationService and
 * SLConfigService from the scope. Callers must pass the listener as the first element of the
 * parameters when they resolve this.
 */
package app.di;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.data.location.LocationService;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import app.graph.cache.MaxSpeedManager;
import app.graph.cache.SpeedLimitListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'MaxSpeedManager' factory for the SpeedLimitListener passed as the first parameter. */
public final class MaxSpeedManagerDefinition extends Lambda implements Function2 {
    public static final MaxSpeedManagerDefinition INSTANCE = new MaxSpeedManagerDefinition();

    public MaxSpeedManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder $this$bind = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter($this$bind, "<name for destructuring parameter 0>");
        SpeedLimitListener listener =
                (SpeedLimitListener) $this$bind.elementAt(0, Reflection.getOrCreateKotlinClass(SpeedLimitListener.class));
        // The context comes from the App singleton rather than the Koin scope; the next check
        // throws if getApplicationContext returns null.
        Context appContext = App.instanceOf().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "App.instance.applicationContext");
        return new MaxSpeedManager(
                appContext,
                listener,
                (LocationService) factoryScope.get(Reflection.getOrCreateKotlinClass(LocationService.class), null, null),
                (SLConfigService) factoryScope.get(Reflection.getOrCreateKotlinClass(SLConfigService.class), null, null));
    }
}
