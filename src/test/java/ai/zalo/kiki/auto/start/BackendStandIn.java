package ai.zalo.kiki.auto.start;

import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.moshi.MoshiConverterFactory;

/** Host side of the start and the tests: runs stubs/backend/server.py on 127.0.0.1:18080 (koin.properties). */
public final class BackendStandIn {
    public static final int PORT = 18080;
    private static Process process;

    private BackendStandIn() {}

    /** Starts the stand-in once per JVM and waits until it accepts connections. */
    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive() || listening()) return;
        File data = new File("target/backend-data");
        data.mkdirs();
        process = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", String.valueOf(PORT),
                "--data", data.getPath(),
                // the map's graph is built by GraphHopper's import on the app's classes (stubs/backend/MapGraphImport.java)
                "--java", new File(System.getProperty("java.home"), "bin/java").getPath(),
                // less the AARs' classes: logback-android's binding there needs a device outside Robolectric
                "--classpath", System.getProperty("java.class.path").replaceAll("[^" + File.pathSeparator + "]*aar-classes\\.jar", ""))
                .redirectErrorStream(true).redirectOutput(new File(data, "server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100; i++) {
            if (!process.isAlive()) throw new IllegalStateException("backend stand-in exited, see " + data + "/server.log");
            if (listening()) return;
            Thread.sleep(100);
        }
        throw new IllegalStateException("backend stand-in did not listen on " + PORT);
    }

    /** The program's service factory with every base URL (urlKey among them) pointed at the stand-in. */
    public static NormalNetworkServiceFactory services(boolean kotlinJson, String urlKey) {
        String base = "http://127.0.0.1:" + PORT + "/";
        KeyValueProvider urls = new KeyValueProvider() {
            public boolean existValueOfKey(String key) { return true; }
            public String getStrOfKey(String key, String defValue) { return base; }
            public boolean getBoolOfKey(String key, boolean defValue) { return defValue; }
            public int getIntValue(String key, int defValue) { return defValue; }
            public long getLongOfKey(String key, long defValue) { return defValue; }
        };
        Moshi.Builder moshi = new Moshi.Builder();
        if (kotlinJson) moshi.add(new KotlinJsonAdapterFactory());
        return new NormalNetworkServiceFactory(MoshiConverterFactory.create(moshi.build()), null,
                HttpLoggingInterceptor.Level.NONE, urls, urlKey, 10_000L);
    }

    /** Each Robolectric sandbox loads this class anew: a server another one started is used as it is. */
    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException notYet) {
            return false;
        }
    }
}
