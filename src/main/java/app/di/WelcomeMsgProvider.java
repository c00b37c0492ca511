package app.di;

import config.RemoteConfigHolder;
import types.utils.TimeoutConfig;

public final class WelcomeMsgProvider extends bk.o_2 implements ak.p_2 {
    public static final WelcomeMsgProvider INSTANCE = new WelcomeMsgProvider();

    public WelcomeMsgProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // Stores the remote value in TimeoutConfig.networkCheckTimeout as a side effect and
        // returns that same value.
        return TimeoutConfig.networkCheckTimeout = RemoteConfigHolder.getInstance().getString("welcome_msg_network_check_timeout");
    }
}
