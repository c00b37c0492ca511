/*
 * Supplies the AsrMicHandler for a MicDiagnose, bound to the main looper. It serves as the
 * initializer of that object's lazy handler, so it runs at most once, on the first getHandler
 * call.
 */
package app.meta;

import android.os.Looper;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class HandlerInitializer extends Lambda<AsrMicHandler> implements Function0<AsrMicHandler> {
    public final MicDiagnose owner;

    public HandlerInitializer(MicDiagnose micDiagnose) {
        super(0);
        this.owner = micDiagnose;
    }

    @Override
    public final AsrMicHandler invoke() {
        Looper mainLooper = Looper.getMainLooper();
        return new AsrMicHandler(this.owner, mainLooper);
    }
}
