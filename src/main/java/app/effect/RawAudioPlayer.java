package app.effect;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.data.media.player.ExoMediaSourceGenerator;

import android.content.Context;

import app.audio.PlaybackAttributes;
import kotlin.coroutines.CoroutineContext;
import kotlin.Lazy;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import app.jobs.JobFactory;
import kotlin.LazyKt;
import app.player.AudioPlayer;
import app.player.PlayerImpl;
import kotlin.jvm.internal.Lambda;
import app.util.Checks;

import kotlinx.coroutines.flow.c2_2;
import kotlinx.coroutines.flow.m1_2;

/**
 * Base for single-sound players. Each subclass fixes one raw resource, and the player is built and
 * prepared lazily on the first getPlayer.
 */
public abstract class RawAudioPlayer implements CoroutineScope {

    public final int rawResId;
    public final Context context;

    public boolean prepared = false;

    public final CoroutineContext scope =
            CoroutineContext.DefaultImpls.plus(Dispatchers.IO, JobFactory.create());

    public final Lazy loadControl =
            LazyKt.lazy(LoadControlFactory.INSTANCE);

    /**
     * Built on first access, not in the constructor, so creating a subclass does no media work.
     */
    public final Lazy player = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            AudioPlayer.Builder builder =
                    new AudioPlayer.Builder(context);

            PlaybackAttributes loadControl =
                    (PlaybackAttributes) RawAudioPlayer.this.loadControl.getValue();

            // Both checks require the builder to be unbuilt. buildCalled is set only after the
            // second one, so attributes must be set before this point.
            Checks.checkState(!builder.buildCalled);
            // Throws NullPointerException here if the lazy attributes came back null.
            loadControl.getClass();
            builder.attributes = loadControl;
            builder.attributesFlag = false;

            Checks.checkState(!builder.buildCalled);
            builder.buildCalled = true;

            PlayerImpl exo = new PlayerImpl(builder);

            EffectPlayerListener listener =
                    new EffectPlayerListener(RawAudioPlayer.this);

            // Registered before setMediaSource and prepare, so the listener is in place before any
            // state change those steps cause.
            exo.listeners.add(listener);

            exo.setMediaSource(
                    ExoMediaSourceGenerator.INSTANCE
                            .getRawSource(rawResId, context)
            );
            exo.prepare();

            return exo;
        }
    });

    /**
     * Created lazily with initial value 0.
     */
    public final Lazy playbackState =
            LazyKt.lazy(PlaybackStateFactory.INSTANCE);

    public RawAudioPlayer(int rawId, Context ctx) {
        rawResId = rawId;
        context = ctx;
    }

    public final AudioPlayer getPlayer() {
        return (AudioPlayer) player.getValue();
    }

    public final m1_2<Integer> getPlaybackState() {
        return (m1_2<Integer>) playbackState.getValue();
    }

    // GC cleanup
    @Override
    public final void finalize() {
        // If the player was never used, getPlayer builds and prepares one here just to release it.
        getPlayer().release();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return scope;
    }

    public static final class OpenCutPlayer
            extends RawAudioPlayer {
        public OpenCutPlayer(Context ctx) {
            super(R.raw.new_open_cut, ctx);
        }
    }

    public static final class WaitPlayer
            extends RawAudioPlayer {
        public WaitPlayer(Context ctx) {
            super(R.raw.notify_user_to_wait, ctx);
        }
    }

    public static final class EndPlayer
            extends RawAudioPlayer {
        public EndPlayer(Context ctx) {
            super(R.raw.new_end, ctx);
        }
    }

    public static final class LoadControlFactory
            extends Lambda
            implements Function0 {

        public static final LoadControlFactory INSTANCE =
                new LoadControlFactory();

        public LoadControlFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new PlaybackAttributes(
                    1,
                    0,
                    1,
                    1,
                    0);
        }
    }

    public static final class PlaybackStateFactory
            extends Lambda
            implements Function0 {

        public static final PlaybackStateFactory INSTANCE =
                new PlaybackStateFactory();

        public PlaybackStateFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return c2_2.b(0);
        }
    }
}
