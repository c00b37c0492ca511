package app.di;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import auth.interceptor.AuthInterceptor;

public final class AuthRepositoryFactory extends bk.o_2 implements ak.p_2 {
    public static final AuthRepositoryFactory INSTANCE = new AuthRepositoryFactory();

    public AuthRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // The AuthInterceptor is built around the AuthenticateUseCase resolved from the scope
        // without a qualifier.
        return new AuthInterceptor((AuthenticateUseCase) scope.a(null, bk.c0_2.a(AuthenticateUseCase.class), null));
    }
}
