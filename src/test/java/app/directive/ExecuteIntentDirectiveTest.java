/*
 * Builds directives from JSON with DirectiveDaoClassifier and runs the resulting ExecuteIntent
 * inside runBlocking. The test then checks the broadcasts Robolectric recorded and the
 * ExecuteResult returned. A third test checks that a PlayerMP3 timer command parses into the
 * stop-timer directive.
 */
package app.directive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import android.app.Application;
import android.content.Intent;
import app.directive.intent.ExecuteIntent;
import app.directive.intent.GlobalBroadcastExecutor;
import java.util.List;
import json.JsonObject;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A server ExecuteIntent directive is parsed by the base classifier and sent as an intent. */
@RunWith(RobolectricTestRunner.class)
public class ExecuteIntentDirectiveTest {
    /**
     * The lambda returns 0 for every type it is given.
     */
    private final DirectiveDaoClassifier classifier = new DirectiveDaoClassifier(type -> 0);

    private static ExecuteResult run(ExecuteIntent intent, Application app) throws InterruptedException {
        // runBlocking bridges the suspend execute call: the lambda hands its continuation straight
        // to execute.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> intent.execute(app, cont));
    }

    @Test
    public void globalBroadcastIsSentWithItsExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The data object's entries are expected to become intent extras, and
        // __server_log__.action becomes the label.
        Directive directive = classifier.classify(new JsonObject(
                "{\"action_code\":\"ExecuteIntent\",\"payload\":{\"type\":\"GlobalBroadcast\","
                        + "\"action\":\"com.example.PING\",\"data\":{\"count\":3,\"name\":\"kiki\"},"
                        + "\"__server_log__\":{\"action\":\"Ping\"}}}"));
        assertTrue(directive instanceof GlobalBroadcastExecutor);
        ExecuteIntent intent = (ExecuteIntent) directive;
        assertEquals("Ping", intent.label);

        assertEquals(ExecuteResult.SUCCESS, run(intent, app));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Robolectric keeps every broadcast in order, so the last one is the one this execute
        // sent.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.example.PING", last.getAction());
        assertEquals(3, last.getIntExtra("count", -1));
        assertEquals("kiki", last.getStringExtra("name"));
    }

    @Test
    public void awaitedResultTimesOutToTheTimeoutResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The result block waits 200 ms for an ANSWER broadcast read by the code key; its map has
        // only one entry, intent result 1 maps to SUCCESS.
        ExecuteIntent intent = (ExecuteIntent) classifier.classify(new JsonObject(
                "{\"action_code\":\"ExecuteIntent\",\"payload\":{\"type\":\"GlobalBroadcast\","
                        + "\"action\":\"com.example.ASK\",\"result\":{\"type\":\"Broadcast\","
                        + "\"action\":\"com.example.ANSWER\",\"receive_timeout\":200,\"result_code_key\":\"code\","
                        + "\"result_map\":[{\"intent_result\":1,\"directive_result\":\"SUCCESS\"}]}}}"));

        // Nobody answers, so the waiter times out (-2), which maps to the timeout result.
        assertEquals(ExecuteResult.TIMEOUT_ACTION, run(intent, app));
    }

    @Test
    public void mp3TimerCommandIsParsed() {
        Directive directive = classifier.classify(new JsonObject(
                "{\"action_code\":\"PlayerMP3\",\"payload\":{\"command\":\"song.set_timer\",\"timer_timeout\":60}}"));
        assertTrue(directive instanceof Directive.PlayerMP3.PlayerMP3StopTimer);
        // timer_timeout is given as 60 and read back as 60000, so it is expected in seconds and
        // converted to milliseconds.
        assertEquals(60000L, ((Directive.PlayerMP3.PlayerMP3StopTimer) directive).getTimeOut());
    }
}
