/*
 * Each beep is played through EffectPlayer.playAndWait on its own thread, inside runBlocking,
 * while the test thread idles the main looper until the player state it checks appears. An
 * OPEN_ASR beep starts first, then a CLOSE_ASR beep. The test checks each player's raw resource
 * and play-when-ready flag, and that the first wait ends in a CancellationException. Cancelling
 * the effect handler at the end lets the second thread return.
 */
package ai.zalo.kiki.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.car.R;
import android.os.Looper;
import app.effect.RawAudioPlayer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open beep is the open-cut sound, the close beep the end sound, and a new beep cuts the running one. */
@RunWith(RobolectricTestRunner.class)
public class EffectPlayerTest {
    private static Thread play(EffectPlayer.Type type, AtomicReference<Throwable> outcome) {
        // A separate thread lets the blocking wait run while the test thread keeps the main looper
        // moving. Any throwable, cancellation included, is stored in outcome for the test to
        // inspect.
        Thread session = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> EffectPlayer.Companion.playAndWait(type, c));
            } catch (Throwable t) {
                outcome.set(t);
            }
        });
        session.start();
        return session;
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of idle plus a 10 ms sleep, about three seconds. On timeout it
        // returns quietly, and the assertions that follow report the failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void eachBeepPlaysItsSoundAndCutsThePreviousOne() throws Exception {
        EffectPlayer.Companion.init(RuntimeEnvironment.getApplication());
        AtomicReference<Throwable> openOutcome = new AtomicReference<>();
        Thread open = play(EffectPlayer.Type.OPEN_ASR, openOutcome);
        RawAudioPlayer openPlayer = EffectPlayer.Companion.getOpenEffectPlayerProvider().getValue();
        idleUntil(() -> openPlayer.prepared);
        assertEquals(R.raw.new_open_cut, openPlayer.rawResId);
        assertTrue(openPlayer.getPlayer().getPlayWhenReady());

        Thread close = play(EffectPlayer.Type.CLOSE_ASR, new AtomicReference<>());
        RawAudioPlayer closePlayer = EffectPlayer.Companion.getAsrEffectPlayerProvider().getValue();
        // Waits both for the open thread to end, its wait cut by the second beep, and for the
        // close player to be prepared.
        idleUntil(() -> !open.isAlive() && closePlayer.prepared);
        assertTrue(String.valueOf(openOutcome.get()), openOutcome.get() instanceof CancellationException);
        assertEquals(R.raw.new_end, closePlayer.rawResId);
        assertTrue(closePlayer.getPlayer().getPlayWhenReady());

        // Cancelling the handler ends the close beep's wait, so its thread can exit before the
        // test finishes.
        EffectPlayer.Companion.getEffectHandler().cancel(null);
        idleUntil(() -> !close.isAlive());
    }
}
