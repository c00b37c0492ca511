package app.effect;

import android.util.Log;

import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.p_2;

import kotlin.coroutines.Continuation;
import app.context.SafeContinuation;
import app.continuations.Continuations;
import app.storage.FileStorage;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The two fields change type with use. a() needs payload as i4_2 and resumed as String. create and
 * getMarkerFile need payload as a String name and resumed as FileStorage. awaitWithTimeout needs
 * the no-arg constructor.
 */
public final class CrashMarker implements e0_2 {
    public final Object resumed;
    public Object payload;

    public CrashMarker(Object payload, Object resumed) {
        this.payload = payload;
        this.resumed = resumed;
    }

    public CrashMarker() {
        this.resumed = new AtomicBoolean(false);
    }

    @Override
    public final i4_2 a(p_2 value) {
        // Works on a copy, so payload itself is never modified.
        i4_2 copy = ((i4_2) this.payload).c();
        copy.f((String) this.resumed, value);
        return copy;
    }

    public final void create() {
        try {
            // An existing file makes createNewFile return false without an error. Only IOException
            // is logged; nothing is thrown.
            getMarkerFile().createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) this.payload, e);
        }
    }

    public final File getMarkerFile() {
        return new File(((FileStorage) this.resumed).getDirectory(), (String) this.payload);
    }

    public final Object awaitWithTimeout(long timeoutMs, Continuation frame) {
        SafeContinuation continuation = new SafeContinuation<>(Continuations.intercepted(frame));
        // Each call starts a new non-daemon Timer thread. The continuation is stored in payload
        // for TimeoutTask to resume with false.
        new Timer("broadcast_wait", false).schedule(new TimeoutTask(this), timeoutMs);
        this.payload = continuation;
        return continuation.getOrThrow();
    }
}
