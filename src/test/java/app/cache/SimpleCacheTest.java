/*
 * Checks that SimpleCache keeps one synthesized answer per text and version. A stored file comes
 * back byte for byte for the same directive. A newer version misses and also drops the older
 * entry. Two texts with equal hashCode never share an entry. Suspend calls are awaited through
 * runBlocking.
 */
package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z4.LeastFrequentlyUsedEvictor;

/** The TTS file cache: a spoken answer is kept per text and version in the Room journal. */
@RunWith(RobolectricTestRunner.class)
public class SimpleCacheTest {
    private interface Call {
        Object run(Continuation<Object> c);
    }

    @SuppressWarnings("unchecked")
    private static Object await(Call call) throws InterruptedException {
        // The lambda passes runBlocking's continuation into the cache's suspend method and returns
        // its result untyped.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.run(c));
    }

    @Test
    public void cachedSpeechComesBackUntilItsVersionChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SimpleCache cache = new SimpleCache(context, new LeastFrequentlyUsedEvictor(5), 10);
        File audio = new File(context.getCacheDir(), "answer.mp3");
        // Writes four known bytes into the app cache directory so that put has a real file and the
        // hit can be compared byte for byte.
        Files.write(audio.toPath(), new byte[] {1, 2, 3, 4});
        // The last argument is the version, "1" here and "2" for v2 below; the text is what the
        // cache keys on.
        Directive.SpeechSynthesizer v1 = new Directive.SpeechSynthesizer("xin chào", null, null, null, true, "1");

        await(c -> cache.put(v1, audio, c));
        File hit = (File) await(c -> cache.get(v1, c));
        assertNotNull(hit);
        // The cached file holds exactly the bytes written, whether it is the original file or a
        // copy.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(hit.toPath()));

        Directive.SpeechSynthesizer v2 = new Directive.SpeechSynthesizer("xin chào", null, null, null, true, "2");
        assertNull(await(c -> cache.get(v2, c)));
        // Once v2 has been looked up, v1 misses too, so a version change evicts the text's entry
        // instead of keeping both versions.
        assertNull(await(c -> cache.get(v1, c)));
    }

    /** "Aa" and "BB" share a hash code: the speech cached for one is no hit for the other. */
    @Test
    public void anotherTextWithTheSameHashCodeIsAMiss() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SimpleCache cache = new SimpleCache(context, new LeastFrequentlyUsedEvictor(5), 10);
        File audio = new File(context.getCacheDir(), "aa.mp3");
        Files.write(audio.toPath(), new byte[] {1, 2, 3, 4});
        Directive.SpeechSynthesizer aa = new Directive.SpeechSynthesizer("Aa", null, null, null, true, "1");
        Directive.SpeechSynthesizer bb = new Directive.SpeechSynthesizer("BB", null, null, null, true, "1");

        await(c -> cache.put(aa, audio, c));
        assertNotNull(await(c -> cache.get(aa, c)));
        // Both strings hash to 2112 (65·31+97 and 66·31+66), so a lookup relying on hashCode alone
        // would return aa's file here.
        assertNull(await(c -> cache.get(bb, c)));
    }
}
