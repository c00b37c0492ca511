/*
 * Base class for players that each play one bundled raw audio resource through ExoPlayer. Three
 * fixed subclasses pick the sound. The first getPlayer call builds the player: it fetches this
 * object's lazily created audio attributes, builds the ExoPlayer, attaches an EffectPlayerListener
 * bound to this object, sets the raw resource as the media source and starts preparing. The object
 * is also a coroutine scope on the IO dispatcher with a supervisor job. It exposes an integer
 * state flow that starts at 0, and it releases the player in finalize.
 */
package app.effect;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.data.media.player.ExoMediaSourceGenerator;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import kotlin.coroutines.CoroutineContext;
import kotlin.Lazy;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.SupervisorKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class RawAudioPlayer implements CoroutineScope {

    public final int rawResId;
    public final Context context;

    public boolean prepared = false;

    /**
     * Because of the SupervisorJob, a failing child coroutine does not cancel its siblings or the
     * scope itself.
     */
    public final CoroutineContext scope =
            Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null));

    /**
     * Holds AudioAttributes despite its name. Each instance builds its own attributes on first
     * use.
     */
    public final Lazy loadControl =
            LazyKt.lazy(LoadControlFactory.INSTANCE);

    /**
     * Uses Kotlin's default synchronized Lazy, so concurrent first calls still create a single
     * ExoPlayer.
     */
    public final Lazy player = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            ExoPlayer.Builder builder =
                    new ExoPlayer.Builder(context);

            AudioAttributes loadControl =
                    (AudioAttributes) RawAudioPlayer.this.loadControl.getValue();

            // Both checks require the builder to be unbuilt. buildCalled is set only after the
            // second one, so attributes must be set before this point.
            // Throws NullPointerException here if the lazy attributes came back null.
            loadControl.getClass();
            // Passing false means the player neither requests nor reacts to audio focus itself.
            builder.setAudioAttributes(loadControl, false);

            ExoPlayer exo = builder.build();

            EffectPlayerListener listener =
                    new EffectPlayerListener(RawAudioPlayer.this);

            // The listener is attached before setMediaSource and prepare, so it sees the state
            // changes that prepare triggers.
            exo.addListener(listener);

            exo.setMediaSource(
                    ExoMediaSourceGenerator.INSTANCE
                            .getRawSource(rawResId, context)
            );
            // Starts loading the resource; playback itself is not started here.
            exo.prepare();

            return exo;
        }
    });

    public final Lazy playbackState =
            LazyKt.lazy(PlaybackStateFactory.INSTANCE);

    public RawAudioPlayer(int rawId, Context ctx) {
        rawResId = rawId;
        context = ctx;
    }

    /**
     * The first call builds and prepares the player, so it needs a usable context.
     */
    public final ExoPlayer getPlayer() {
        return (ExoPlayer) player.getValue();
    }

    public final MutableStateFlow<Integer> getPlaybackState() {
        return (MutableStateFlow<Integer>) playbackState.getValue();
    }

    // GC cleanup
    @Override
    public final void finalize() {
        // Releases the ExoPlayer's resources when the object is garbage collected.
        getPlayer().release();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return scope;
    }

    /**
     * Each subclass only fixes which raw resource is played.
     */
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
            // Speech content type, media usage, capture allowed by all apps and automatic
            // spatialisation.
            return new AudioAttributes.Builder()
                    .setContentType(1)
                    .setFlags(0)
                    .setUsage(1)
                    .setAllowedCapturePolicy(1)
                    .setSpatializationBehavior(0)
                    .build();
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
            // Collectors see 0 until something writes a new value.
            return StateFlowKt.MutableStateFlow(0);
        }
    }
}
