/*
 * Koin definition that assembles an AuthenticatePresenter. It resolves a ServiceProvider, an
 * IDProviderService, a String bound under the name "version_code_name", an AuthenticateUseCase and
 * a ThirdPartyLogService from the scope. It builds the LoggingServiceImpl and LoggingInteractor
 * itself rather than resolving them, so each invocation gets new logging objects.
 */
package app.di;

import org.koin.core.qualifier.QualifierKt;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService;
import ai.zalo.kiki.core.app.logging.logger.LoggingInteractor;
import ai.zalo.kiki.core.app.logging.logger.impl.LoggingServiceImpl;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import auth.interceptor.AuthenticatePresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class AuthenticationDefinition extends Lambda<AuthenticatePresenter> implements Function2<Scope, ParametersHolder, AuthenticatePresenter> {
    public static final AuthenticationDefinition INSTANCE = new AuthenticationDefinition();

    public AuthenticationDefinition() {
        super(2);
    }

    @Override // Function2
    public final AuthenticatePresenter invoke(Scope scoped, ParametersHolder it) {
        ServiceProvider provider = (ServiceProvider) scoped.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null);
        // This logging service is constructed here, not taken from the container, so it is a new
        // instance on each call.
        LoggingServiceImpl loggingService = new LoggingServiceImpl(provider);
        IDProviderService idProviderService = (IDProviderService) scoped.get(Reflection.getOrCreateKotlinClass(IDProviderService.class), null, null);
        // The version name is a plain String, so a named qualifier is needed to pick this binding
        // instead of an unqualified String.
        Qualifier versionQualifier = QualifierKt.named("version_code_name");
        String versionCodeName = (String) scoped.get(Reflection.getOrCreateKotlinClass(String.class), versionQualifier, null);
        LoggingInteractor interactor = new LoggingInteractor(loggingService, idProviderService, versionCodeName);
        AuthenticateUseCase authenticateUseCase = (AuthenticateUseCase) scoped.get(Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null);
        ThirdPartyLogService thirdPartyLogService = (ThirdPartyLogService) scoped.get(Reflection.getOrCreateKotlinClass(ThirdPartyLogService.class), null, null);
        // The arguments follow the constructor's order: the use case, the locally built
        // interactor, then the third-party log service.
        return new AuthenticatePresenter(authenticateUseCase, interactor, thirdPartyLogService);
    }
}
