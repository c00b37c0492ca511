/*
 * Checks that a JSON POST made through AuthInterceptor reaches the backend with its body intact
 * while a device is signed in. It stores encoded device auth under the interactor's key, builds
 * the interactor on services from the local backend, and puts the interceptor on an OkHttp client.
 * After posting a body with a unique marker, it reads the backend's record of POSTs to that path
 * and looks for the marker. Koin is stopped in finally; the backend is left running.
 */
package auth.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory;
import ai.zalo.kiki.core.data.network.provider.ServiceProviderImpl;
import app.authen.impl.AuthenticateInteractorImpl;
import auth.AuthenInfo;
import auth.DeviceAuthenInfo;
import authheader.AuthenInfoCodec;
import authservice.AuthenticateServiceImpl;
import java.util.Collections;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import remoteconfig.RemoteConfigProvider;

/** The interceptor adds the signed-in device's auth to the POST requests it passes on. */
@RunWith(RobolectricTestRunner.class)
public class AuthInterceptorTest {
    @Test
    public void jsonPostIsSentWithItsBodyWhileSignedIn() throws Exception {
        BackendStandIn.start();
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        try {
            String base = "http://127.0.0.1:" + BackendStandIn.PORT + "/";
            NormalNetworkServiceFactory factory = BackendStandIn.services(true, "kiki_app_url");
            KeyValueDBServiceImpl store = new KeyValueDBServiceImpl();
            // The interactor reads its auth from this key, so the device counts as signed in
            // without a login call.
            store.saveStrValue(AuthenticateInteractorImpl.authKey, AuthenInfoCodec.INSTANCE.encode(
                    new DeviceAuthenInfo(new AuthenInfo("driver-1", "token-1", false, true), "device-1", 1, "device")));
            AuthenticateInteractorImpl interactor = new AuthenticateInteractorImpl(new AuthenticateServiceImpl(
                    new ServiceProviderImpl(factory, factory, factory), base + "profile", Collections.emptyList()),
                    store, new RemoteConfigProvider());
            // Only this client carries the interceptor; the logs query below uses a plain client.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(interactor)).build();

            // nanoTime keeps the marker unique, so a body logged by an earlier test cannot satisfy
            // the contains check.
            String marker = "json-" + System.nanoTime();
            Request post = new Request.Builder().url(base + "log/action/v2")
                    .post(RequestBody.create("{\"log\":\"" + marker + "\"}", MediaType.get("application/json"))).build();
            try (Response response = client.newCall(post).execute()) {
                assertEquals(200, response.code());
            }
            Request logs = new Request.Builder().url(base + "__stub/logs?path=log/action/v2").build();
            try (Response response = new OkHttpClient().newCall(logs).execute()) {
                assertTrue(response.body().string().contains(marker));
            }
        } finally {
            // In finally so a failed assertion still leaves Koin stopped for the next test's
            // startKoin.
            GlobalContext.INSTANCE.stopKoin();
        }
    }
}
