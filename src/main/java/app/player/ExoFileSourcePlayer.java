/*
 * Exposes suspend-style playback on top of ExoBaseWrapper for a local file or a raw resource. Each
 * play call wraps the caller's continuation in a SafeContinuation, gets a MediaSource from
 * ExoMediaSourceGenerator and builds success and error callbacks that resume that continuation. It
 * then passes them in a PlaybackStateListener to playWithMediaSource and returns getOrThrow, so
 * the caller stays suspended until the listener reports the end of playback or an error. The four
 * nullable hook fields are shared with every PlaybackStateListener this player creates, which
 * reads them when each event arrives.
 */
package app.player;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.data.media.player.ExoBaseWrapper;
import ai.zalo.kiki.core.data.media.player.ExoMediaSourceGenerator;
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor;
import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KErrorResultKt;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class ExoFileSourcePlayer extends ExoBaseWrapper {
    public static final int $stable;
    /**
     * Optional hook that PlaybackStateListener runs when the playback state is 2; if it is null,
     * nothing runs.
     */
    public Function0<Unit> bufferingCallback;
    /**
     * Optional hook that PlaybackStateListener runs at state 4, on a player error and on the
     * not-start timeout, always before the request's own onEnded or onError.
     */
    public Function0<Unit> endedCallback;
    public final Handler mainHandler;
    /**
     * Optional hook that PlaybackStateListener runs at state 3; if it is null, nothing runs.
     */
    public Function0<Unit> readyCallback;
    /**
     * Optional hook that PlaybackStateListener runs at state 1; if it is null, nothing runs.
     */
    public Function0<Unit> idleCallback;

    static {
        $stable = 0;
    }

    public ExoFileSourcePlayer(Context context) {
        // The context goes to ExoBaseWrapper, and getContext() later supplies it to the media
        // source generator on every play call.
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Continuation-passing form of a suspend function. On success, playback that reaches the ended
     * state resumes the caller with a KSuccessResult wrapping this same File. A player error or
     * the not-start timeout resumes it with a KErrorResult instead.
     */
    public final Object playFile(File file, Continuation<? super KResult<? extends Object>> continuation) {
        // Intercepting first makes the resumption go through the caller's dispatcher.
        // SafeContinuation accepts a resume that arrives even before getOrThrow is reached.
        SafeContinuation continuationHolder = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        MediaSource fileSource = ExoMediaSourceGenerator.INSTANCE.getFileSource(file, getContext());
        FileSuccessResumer onEnded = new FileSuccessResumer(file, continuationHolder);
        // Created but never handed to the listener
        new SecondaryFileSuccessResumer(file, continuationHolder);
        FileErrorResumer onError = new FileErrorResumer(continuationHolder);
        playWithMediaSource(fileSource, new PlaybackStateListener(this, onEnded, onError));
        // Returns the suspension marker while no callback has resumed yet, or the result directly
        // if one already has.
        return continuationHolder.getOrThrow();
    }

    /**
     * Same flow as playFile, but the source is an Android raw resource ID, and success carries an
     * empty-string KSuccessResult instead of a file.
     */
    public final Object playRawResource(int rawResId, Continuation<? super KResult<? extends Object>> continuation) {
        SafeContinuation continuationHolder = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        ExoMediaSourceGenerator exoMediaSourceGenerator = ExoMediaSourceGenerator.INSTANCE;
        MediaSource rawSource = exoMediaSourceGenerator.getRawSource(rawResId, getContext());
        MediaSource rawSource2 = exoMediaSourceGenerator.getRawSource(R.raw.silence, getContext());
        RawSuccessResumer onEnded = new RawSuccessResumer(continuationHolder);
        // Created but never handed to the listener
        new SecondaryRawSuccessResumer(continuationHolder);
        RawErrorResumer onError = new RawErrorResumer(continuationHolder);
        PlaybackStateListener playbackStateListener = new PlaybackStateListener(this, onEnded, onError);
        // Because a concatenation reaches the ended state only after its last item, the box path
        // resumes the caller only after all three silence clips have played too.
        if (KikiNetworkRequestInterceptor.Companion.isAndroidBox()) {
            // On Android boxes the clip is followed by three silence clips
            playWithMediaSource(new ConcatenatingMediaSource(rawSource, rawSource2, rawSource2, rawSource2), playbackStateListener);
        } else {
            // Elsewhere the clip plays alone, and success is reported as soon as it ends.
            playWithMediaSource(rawSource, playbackStateListener);
        }
        return continuationHolder.getOrThrow();
    }

    /**
     * Success callback for playFile that resumes the continuation with the played File as the
     * result value.
     */
    public static final class FileSuccessResumer extends Lambda implements Function0 {
        public final Continuation continuation;
        public final File file;

        public FileSuccessResumer(File file, SafeContinuation holder) {
            super(0);
            this.continuation = holder;
            this.file = file;
        }

        @Override
        public final Object invoke() {
            ExtensionsKt.safeResume(this.continuation, new KSuccessResult(this.file));
            return Unit.INSTANCE;
        }
    }

    public static final class SecondaryFileSuccessResumer extends Lambda implements Function0 {
        public final Continuation continuation;
        public final File file;

        public SecondaryFileSuccessResumer(File file, SafeContinuation holder) {
            super(0);
            this.continuation = holder;
            this.file = file;
        }

        @Override
        public final Object invoke() {
            ExtensionsKt.safeResume(this.continuation, new KSuccessResult(this.file));
            return Unit.INSTANCE;
        }
    }

    /**
     * Error callback for playFile; it receives either the PlaybackException or the timeout
     * Exception from PlaybackStateListener.
     */
    public static final class FileErrorResumer extends Lambda implements Function1 {
        public final Continuation continuation;

        public FileErrorResumer(SafeContinuation holder) {
            super(1);
            this.continuation = holder;
        }

        @Override
        public final Object invoke(Object obj) {
            // Anything that is not an Exception throws ClassCastException here; a null fails the
            // check on the next line.
            Exception exc = (Exception) obj;
            Intrinsics.checkNotNullParameter(exc, "it");
            ExtensionsKt.safeResume(this.continuation, new KErrorResult(exc, KErrorResultKt.DEFAULT_ERROR_MSG));
            return Unit.INSTANCE;
        }
    }

    /**
     * Success callback for playRawResource: the result value is always an empty string, since no
     * file identifies the clip.
     */
    public static final class RawSuccessResumer extends Lambda implements Function0 {
        public final Continuation continuation;

        public RawSuccessResumer(SafeContinuation holder) {
            super(0);
            this.continuation = holder;
        }

        @Override
        public final Object invoke() {
            ExtensionsKt.safeResume(this.continuation, new KSuccessResult(""));
            return Unit.INSTANCE;
        }
    }

    public static final class SecondaryRawSuccessResumer extends Lambda implements Function0 {
        public final Continuation continuation;

        public SecondaryRawSuccessResumer(SafeContinuation holder) {
            super(0);
            this.continuation = holder;
        }

        @Override
        public final Object invoke() {
            ExtensionsKt.safeResume(this.continuation, new KSuccessResult(""));
            return Unit.INSTANCE;
        }
    }

    /**
     * Error callback for playRawResource, with the same wrapping as FileErrorResumer: the
     * exception plus the default error message.
     */
    public static final class RawErrorResumer extends Lambda implements Function1 {
        public final Continuation continuation;

        public RawErrorResumer(SafeContinuation holder) {
            super(1);
            this.continuation = holder;
        }

        @Override
        public final Object invoke(Object obj) {
            Exception exc = (Exception) obj;
            Intrinsics.checkNotNullParameter(exc, "it");
            ExtensionsKt.safeResume(this.continuation, new KErrorResult(exc, KErrorResultKt.DEFAULT_ERROR_MSG));
            return Unit.INSTANCE;
        }
    }
}
