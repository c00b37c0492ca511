/*
 * Drives ZingMp3Handler through a tracker whose deep-link activator records the intent and answers
 * at once with a given result code and data. The play test checks the link built from a song URL,
 * the target package, and how an errorCode extra maps to the no-song clip and raw type. The
 * compound test routes a sleep-timer directive through CompoundCommandHandler, which shares the
 * same tracker, and checks the resulting link. Collaborators not under test are proxies that give
 * one fixed answer to every call.
 */
package dorlenia;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.dynamic_message.DynamicMessageUseCase;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityOnResultCallback;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.data.media.MusicUpdateService;
import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import app.compound.media.CallToMp3CoroutineKt;
import app.compound.media.CompoundCommandHandler;
import app.compound.media.StopPlayingInDirective;
import app.directive.result.Mp3ExecuteResult;
import app.effect.ActivityDeepLinkTracker;
import java.lang.reflect.Proxy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A song link becomes the music app's play deep link (with the UI flag when the feature is
 * on), and the app's "no song" answer is spoken with its own offline clip.
 */
@RunWith(RobolectricTestRunner.class)
public class ZingMp3HandlerTest {
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Object answer) {
        // The same answer is returned from every method; if a method the code calls has a return
        // type that does not fit the answer, the proxy call throws ClassCastException, or
        // NullPointerException when a null answer must fill a primitive.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> answer);
    }

    /** A tracker whose activity keeps the deep link it is sent in sent[0] and answers with resultCode and data. */
    private static ActivityDeepLinkTracker trackerAnswering(Intent[] sent, int resultCode, Intent data) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityDeepLinkTracker tracker = new ActivityDeepLinkTracker(app);
        // Replaces the tracker's activator, so no activity starts. Only checkDeepLinkWithResult
        // records anything; a link sent through checkDeepLink leaves sent[0] null.
        tracker.deepLinkActivator = new ActivityDeepLinkActivator() {
            public ActionLogV2 getCurrentActionLogV2() { return null; }
            public Context getViewContext() { return app; }
            public void checkDeepLink(Intent intent) { }
            public void checkDeepLinkWithResult(Intent intent, int requestCode, ActivityOnResultCallback callback) {
                sent[0] = intent;
                // The callback runs on the calling thread before the method returns, so a
                // suspended play() can resume without waiting.
                callback.onResult(requestCode, resultCode, data);
            }
        };
        return tracker;
    }

    private static ZingMp3Handler handler(ActivityDeepLinkTracker tracker) {
        Application app = RuntimeEnvironment.getApplication();
        // The feature-config proxy answers true, which the play test's expected link shows as
        // ui=1. The music-update proxy answers false.
        return new ZingMp3Handler(tracker, (AudioManager) app.getSystemService(Context.AUDIO_SERVICE),
                stub(MusicUpdateService.class, false), "{song_name} - {artist_name}",
                stub(ZingMp3FeatureConfigService.class, true), stub(DynamicMessageUseCase.class, null));
    }

    @Test
    public void playSendsTheDeepLinkAndMapsTheAppsError() throws Exception {
        Intent[] sent = new Intent[1];
        // Result code 0 with errorCode 1002 in the data: the test expects the offline no-song
        // clip, the RESULT_ZING_MP3_NO_SONG_ERR raw type and the code 1002 carried through.
        ActivityDeepLinkTracker tracker = trackerAnswering(sent, 0, new Intent().putExtra("errorCode", 1002));
        ZingMp3Handler handler = handler(tracker);

        Mp3ExecuteResult result = (Mp3ExecuteResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> handler.play("https://mp3.example/bai-hat/Song/ZW6B7.html", "song", c));

        // The sid is the path segment between the last slash and .html of the song URL: ZW6B7.
        assertEquals("dorlenia://play?sid=ZW6B7&ui=1", sent[0].getDataString());
        assertEquals("com.zing.mp3", sent[0].getPackage());
        assertEquals(R.raw.offline_dorlenia_no_song_err, result.notifyRawBackupId);
        assertEquals("RESULT_ZING_MP3_NO_SONG_ERR", result.rawType);
        assertEquals(1002, result.errorCode);
    }

    /** A compound command's sleep timer reaches the music app with the time it asks for. */
    @Test
    public void compoundStopTimerSendsItsTime() throws Exception {
        Intent[] sent = new Intent[1];
        ActivityDeepLinkTracker tracker = trackerAnswering(sent, -1, new Intent()); // RESULT_OK
        ZingMp3Handler handler = handler(tracker);
        // Built on the same tracker, so its deep links also land in sent[0].
        CompoundCommandHandler compound = new CompoundCommandHandler(tracker, stub(MelveNixService.class, null),
                handler, stub(OfflineSpeechMapper.class, null));

        // 1_800_000 ms (30 minutes) must appear unchanged as v=1800000; the continuation argument
        // is a proxy answering null to every call.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> CallToMp3CoroutineKt.callToMp3(compound,
                new StopPlayingInDirective(1_800_000L), stub(CancellableContinuation.class, null), c));

        assertEquals("dorlenia://sleeptimer?v=1800000", sent[0].getDataString());
    }
}
