package app.authen.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory;
import ai.zalo.kiki.core.data.network.provider.ServiceProviderImpl;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import auth.ActivateInfo;
import auth.DeviceAuthenInfo;
import authen.error.NeedActivateError;
import authservice.AuthenticateServiceImpl;
import java.util.Collections;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import remoteconfig.RemoteConfigProvider;

/**
 * A login registers the account and the device on the backend stand-in, and the
 * licence check behind it stays in force (activation needed, every key refused).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateInteractorImplTest {
    @Test
    public void loginRegistersTheDeviceAndTheLicenceCheckRefusesTheKey() throws Exception {
        BackendStandIn.start();
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        try {
            String base = "http://127.0.0.1:" + BackendStandIn.PORT + "/";
            // The same factory fills all three provider slots, so every call the service makes
            // goes through it.
            NormalNetworkServiceFactory factory = BackendStandIn.services(true, "kiki_app_url");
            AuthenticateServiceImpl service = new AuthenticateServiceImpl(
                    new ServiceProviderImpl(factory, factory, factory), base + "profile", Collections.emptyList());
            AuthenticateInteractorImpl interactor =
                    new AuthenticateInteractorImpl(service, new KeyValueDBServiceImpl(), new RemoteConfigProvider());

            // login is a suspend call: runBlocking waits for it, and its result type tells the
            // outcome.
            Object login = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> interactor.login("driver-1", c));
            assertTrue(login instanceof NeedActivateError);
            // getAuthenInfo is read synchronously. A KSuccessResult holding the login name shows
            // the info was saved even though login asked for activation.
            Object saved = interactor.getAuthenInfo();
            assertEquals("driver-1", ((DeviceAuthenInfo) ((KSuccessResult<?>) saved).getData()).authenInfo.userId);

            Object activate = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> interactor.getActivateInfo(c));
            assertTrue(((ActivateInfo) ((KSuccessResult<?>) activate).getData()).needActivate);
            // The key check uses the auth info carried inside the NeedActivateError, which ties it
            // to this login.
            Object key = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> interactor.activateKey(((NeedActivateError) login).getAuthenInfo(), "ANY-KEY", c));
            assertEquals(-103, ((KErrorResult) key).getErrorCode());
        } finally {
            // Stopping in finally frees the global Koin context even when an assertion fails,
            // because startKoin throws if a context is already running.
            GlobalContext.INSTANCE.stopKoin();
        }
    }
}
