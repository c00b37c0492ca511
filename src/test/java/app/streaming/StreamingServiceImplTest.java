/*
 * Runs StreamingServiceImpl against a minimal WebSocket server on a local socket. The server does
 * the handshake, unmasks client frames, counts binary audio bytes until an EOS frame, then sends a
 * partial and a final JSON result. The test thread starts a collector on the service's response
 * flow, opens a session, sends audio and EOS, and awaits the first non-null mapped result. The
 * server thread serves two connections in turn, one per session. The second session checks that an
 * answer arriving over 7 s after the first session's final still reaches its own collector.
 */
package app.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import android.content.Context;

import app.asr.flow.ResultMapFlow;
import app.result.IdTextResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;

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

/**
 * Streaming ASR: PCM goes up the WebSocket as binary frames, "EOS" ends it,
 * and the server's final JSON comes back as the recognised text.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamingServiceImplTest {
    /**
     * Holds the first line of the latest handshake, the GET path with the query string the service
     * built, read by the token and user id assertion.
     */
    private final AtomicReference<String> requestLine = new AtomicReference<>();
    /**
     * A running total of non-EOS binary payload bytes, across both connections.
     */
    private final AtomicReference<Integer> audioBytes = new AtomicReference<>(0);

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Object answer) {
        // Every method except hashCode and equals returns the same answer, whatever its name or
        // arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) ->
                m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : answer);
    }

    /** One WebSocket connection: handshake, count audio bytes until "EOS", answer a partial and a final. */
    private void serve(ServerSocket server) {
        // try-with-resources closes the socket on return or on any exception, which ends that
        // session's connection.
        try (Socket socket = server.accept()) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            // Headers are read one byte at a time until the blank line, so no byte of the first
            // frame is consumed with them.
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("UTF-8").endsWith("\r\n\r\n")) head.write(in.read());
            String request = head.toString("UTF-8");
            requestLine.set(request.substring(0, request.indexOf("\r\n")));
            // The key header is matched case-insensitively and cut at the end of its line.
            String key = request.split("(?i)Sec-WebSocket-Key: ")[1].split("\r\n")[0].trim();
            // The handshake answer is the Base64 of the SHA-1 of the key joined to the WebSocket
            // protocol's fixed GUID. A client rejects the upgrade if this does not match.
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            while (true) {
                // The low four bits of the first byte are the opcode: 1 is text, 2 is binary, and
                // the rest are control frames.
                int opcode = in.read() & 0x0f;
                // Clearing the mask bit leaves a 7-bit length. A value of 126 means the real
                // length follows in two bytes, so 3200 audio bytes arrive as 126, then 0x0C, 0x80.
                long length = in.read() & 0x7f;
                if (length == 126) length = (in.read() << 8) | in.read();
                // Client frames carry a 4-byte mask, and each payload byte is XORed with mask byte
                // i mod 4.
                byte[] mask = in.readNBytes(4);
                byte[] payload = in.readNBytes((int) length);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                // Anything but a binary frame is read and dropped, so text or control frames never
                // count as audio.
                if (opcode != 2) continue;
                if (!new String(payload, StandardCharsets.US_ASCII).equals("EOS")) {
                    audioBytes.set(audioBytes.get() + payload.length);
                    continue;
                }
                // The partial answer goes first, yet the test's filterNotNull-then-first still
                // returns the final, so the partial yields no result.
                text(out, "{\"status\":0,\"id\":\"r1\",\"result\":{\"final\":false,\"hypotheses\":[{\"transcript_normed\":\"xin\"}]}}");
                text(out, "{\"status\":0,\"id\":\"r1\",\"result\":{\"final\":true,\"hypotheses\":[{\"transcript_normed\":\"xin chào\"}]}}");
                // Holding the connection open for two seconds lets the client read both answers
                // before the socket closes.
                Thread.sleep(2000);
                return;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes an unmasked, final text frame (0x81). The length sits in the single second byte,
     * which holds up to 125, enough for the replies here.
     */
    private static void text(OutputStream out, String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        out.write(0x81);
        out.write(bytes.length);
        out.write(bytes);
        out.flush();
    }

    @Test
    public void audioStreamedThenFinalTranscriptReturned() throws Exception {
        // Every ConfigUseCase method answers false.
        ConfigUseCase config = proxy(ConfigUseCase.class, false);
        Module module = new Module(false);
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, (scope, params) -> config, Kind.Singleton, CollectionsKt.emptyList())));
        // The application is registered as Context in the same module, alongside the config.
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(Context.class), null, (scope, params) -> RuntimeEnvironment.getApplication(), Kind.Singleton, CollectionsKt.emptyList())));
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init().modules(module));

        // Port 0 lets the system pick a free port, which is then read back for the URL.
        ServerSocket server = new ServerSocket(0);
        // Two serve calls in a row: the first session's connection, then the second's.
        new Thread(() -> { serve(server); serve(server); }).start();
        // Every KeyValueProvider lookup returns this URL.
        KeyValueProvider urls = proxy(KeyValueProvider.class, "ws://127.0.0.1:" + server.getLocalPort() + "/client/ws/speech");
        StreamingServiceImpl service = new StreamingServiceImpl("car", 1, "u1", "secret", urls, "tok", new AtomicReference<>());

        // The collector starts on the IO dispatcher before the session opens, and the half-second
        // sleep gives it time to subscribe before any response.
        Deferred<Object> text = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, c) -> FlowKt.first(FlowKt.filterNotNull(new ResultMapFlow(service.registerStreamingResponse())), c));
        Thread.sleep(500);
        service.newSession(new Long[] {3000L});
        Thread.sleep(500);
        // One binary frame of 3200 zero bytes. The one-second sleep after it lets the frame go out
        // before EOS.
        service.inputNewData(new byte[3200]);
        Thread.sleep(1000);
        service.inputNewData("EOS".getBytes(StandardCharsets.US_ASCII));

        // runBlocking waits on the Deferred. The result is a KSuccessResult carrying an
        // IdTextResult with the server's id and final transcript.
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> text.await(c));
        IdTextResult data = (IdTextResult) ((KSuccessResult<?>) result).getData();
        assertEquals("xin chào", data.text);
        assertEquals("r1", data.id);
        // The service puts the token and user id into the query string of the upgrade request.
        assertTrue(requestLine.get().contains("token=tok") && requestLine.get().contains("user_id=u1"));
        service.endSession();

        // The next session, started within the socket's 7 s response timeout of the last one's final answer,
        // hears its own final past that timeout: the ended session's timeout check does not end this one.
        long lastAnswer = System.currentTimeMillis();
        // The next session begins three seconds after the final answer, inside the 7 s window.
        Thread.sleep(3000);
        Deferred<Object> next = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, c) -> FlowKt.first(FlowKt.filterNotNull(new ResultMapFlow(service.registerStreamingResponse())), c));
        service.newSession(new Long[] {3000L});
        Thread.sleep(500);
        service.inputNewData(new byte[3200]);
        // Sleeps until 7.5 s after the last answer, so EOS goes out only after the earlier
        // session's timeout has passed. For example, if the 3 s pause and 0.5 s wait took 3.5 s,
        // this sleeps 4 s.
        Thread.sleep(Math.max(0, lastAnswer + 7500 - System.currentTimeMillis()));
        service.inputNewData("EOS".getBytes(StandardCharsets.US_ASCII));
        result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> next.await(c));
        assertEquals("xin chào", ((IdTextResult) ((KSuccessResult<?>) result).getData()).text);
        service.endSession();
        // Closes the listening socket once both sessions are served.
        server.close();
    }
}
