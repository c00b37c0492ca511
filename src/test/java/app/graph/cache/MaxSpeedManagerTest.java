package app.graph.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.location.LocationType;
import ai.zalo.kiki.core.data.location.LocationWrapper;
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;
import ai.zalo.kiki.core.data.network.provider.ServiceProviderImpl;
import android.app.Application;
import android.location.Location;
import app.mapcache.ServiceState;
import app.routing.EncodedValueHolder;
import com.graphhopper.config.LMProfile;
import com.graphhopper.config.Profile;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import okhttp3.logging.HttpLoggingInterceptor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.converter.moshi.MoshiConverterFactory;

/** J43: fixes along a road fetch the area from the backend, download and load its graph, match the fixes and report the road's limit. */
@RunWith(RobolectricTestRunner.class)
public class MaxSpeedManagerTest {
    private HttpServer server;

    @After
    public void stop() {
        GlobalContext.INSTANCE.stopKoin();
        if (server != null) server.stop(0);
    }

    @Test
    public void fixesOnARoadReportItsLimit() throws Exception {
        // The area's graph as the map server makes it: one 50 km/h road north-east from 10.5, 106.5.
        File tmp = Files.createTempDirectory("sl").toFile();
        StringBuilder osm = new StringBuilder("<osm version=\"0.6\">");
        for (int i = 0; i < 12; i++) {
            osm.append(String.format(Locale.ROOT, "<node id=\"%d\" lat=\"%.4f\" lon=\"%.4f\"/>", i + 1, 10.5 + i * 0.0005, 106.5 + i * 0.001));
        }
        osm.append("<way id=\"7\">");
        for (int i = 0; i < 12; i++) osm.append("<nd ref=\"").append(i + 1).append("\"/>");
        osm.append("<tag k=\"highway\" v=\"primary\"/><tag k=\"maxspeed\" v=\"50\"/></way></osm>");
        File osmFile = new File(tmp, "area.osm");
        Files.writeString(osmFile.toPath(), osm);
        File graph = new File(tmp, "graph-cache");
        EncodedValueHolder hopper = new EncodedValueHolder();
        hopper.setOSMFile(osmFile.getPath());
        hopper.setGraphHopperLocation(graph.getPath());
        hopper.setMinNetworkSize(0);
        hopper.setProfiles(new Profile("kiki").setVehicle("car").setWeighting("fastest"));
        hopper.getLMPreparationHandler().setLMProfiles(new LMProfile("kiki"));
        hopper.importOrLoad();
        hopper.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("graph-cache/"));
            for (File f : graph.listFiles()) {
                zip.putNextEntry(new ZipEntry("graph-cache/" + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
            }
        }
        byte[] body = bytes.toByteArray();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        byte[] area = ("{\"code\":0,\"data\":{\"minLat\":10.4,\"minLon\":106.4,\"maxLat\":10.6,\"maxLon\":106.6,"
                + "\"minBufferLat\":10.3,\"minBufferLon\":106.3,\"maxBufferLat\":10.7,\"maxBufferLon\":106.7,"
                + "\"url\":\"" + base + "area.zip\",\"md5\":\"" + md5 + "\",\"version\":\"1\"}}").getBytes();
        server.createContext("/api/max-speed", exchange -> answer(exchange, area));
        server.createContext("/area.zip", exchange -> answer(exchange, body));
        server.start();

        KeyValueProvider urls = proxy(KeyValueProvider.class, Map.of("getStrOfKey", base));
        NormalNetworkServiceFactory factory = new NormalNetworkServiceFactory(MoshiConverterFactory.create(
                new Moshi.Builder().build()), null, HttpLoggingInterceptor.Level.NONE, urls, "kiki_app_url", 10_000L);
        Module module = new Module(false);
        single(module, ServiceProvider.class, () -> new ServiceProviderImpl(factory, factory, factory));
        single(module, ActionLogV2.class, () -> new ActionLogV2(proxy(KikiLogUseCase.class, Map.of()), new KeyValueDBServiceImpl()));
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init().modules(module));

        SLConfigService config = proxy(SLConfigService.class, Map.of("maxQueueSize", 30, "maxSizeLog", 100,
                "intervalSendLog", 60_000L, "useNativeGpsAfter", 15_000L, "gpsTooFastThreshold", 2_000L,
                "maxVisitedNode", 200_000, "missingGPSTimeout", 30_000L));
        List<Integer> limits = new CopyOnWriteArrayList<>();
        List<ServiceState> states = new CopyOnWriteArrayList<>();
        SpeedLimitListener listener = new SpeedLimitListener() {
            @Override public void onLocationChanged(Location location) {}
            @Override public void onManagerState(ServiceState state) { states.add(state); }
            @Override public void onSpeedChanged(int speed) { limits.add(speed); }
        };
        Application app = RuntimeEnvironment.getApplication();
        MaxSpeedManager manager = new MaxSpeedManager(app, listener, LocationWrapper.Companion.getInstance(app), config);

        // A car at 13 m/s, one fix every 5 s.
        for (int i = 0; i < 15 && limits.isEmpty(); i++) {
            Location fix = new Location("gps");
            fix.setLatitude(10.5 + (0.0005 + i * 0.0006) / 2);
            fix.setLongitude(106.5005 + i * 0.0006);
            fix.setTime(1_700_000_000_000L + i * 5_000L);
            fix.setSpeed(13f);
            manager.onLocationChanged(fix, LocationType.NATIVE);
            Thread.sleep(1000);
        }
        assertTrue("states " + states, !limits.isEmpty());
        assertEquals(50, (int) limits.get(0));
        manager.destroy();
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static <T> void single(Module module, Class<T> type, java.util.function.Supplier<T> value) {
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(type), null, (scope, params) -> value.get(), Kind.Singleton, CollectionsKt.emptyList())));
    }

    /** Answers each call by its method name from the map (null when absent). */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) ->
                m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : answers.get(m.getName()));
    }
}
