package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import config.RemoteConfigHolder;
import types.utils.TimeoutConfig;

public final class WelcomeMsgProvider extends Lambda implements Function2 {
    public static final WelcomeMsgProvider INSTANCE = new WelcomeMsgProvider();

    public WelcomeMsgProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Stores the remote value in TimeoutConfig.networkCheckTimeout as a side effect and
        // returns that same value.
        return TimeoutConfig.networkCheckTimeout = RemoteConfigHolder.getInstance().getString("welcome_msg_network_check_timeout");
    }
}
