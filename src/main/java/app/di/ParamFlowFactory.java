package app.di;

import speedlimit.SpeedLimitPresenter;
import speedlimit.SpeedLimitView;

public final class ParamFlowFactory extends bk.o_2 implements ak.p_2 {
    public static final ParamFlowFactory INSTANCE = new ParamFlowFactory();

    public ParamFlowFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(it, "<name for destructuring parameter 0>");
        // Parameter 0 must be the SpeedLimitView and parameter 1 a non-null Boolean, since it is
        // unboxed to boolean.
        return new SpeedLimitPresenter((SpeedLimitView) it.a(0, bk.c0_2.a(SpeedLimitView.class)), (boolean) (Boolean) it.a(1, bk.c0_2.a(Boolean.class)));
    }
}
