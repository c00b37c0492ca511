/*
 * One-shot coroutine that writes a time value into a TextView as minutes and seconds, and skips
 * the write when the fragment is below STARTED.
 */
package app.diagnose;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import androidx.lifecycle.Lifecycle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.PlayerDiagnoseKt$constructPlayerDiagnose$playerDiagnoseSwitchAction$1$1", f = "PlayerDiagnose.kt", l = {}, m = "invokeSuspend")
public final class PlayPositionUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MicroDiagnoseFragment activity;
    public final TextView textView;
    public final long time;

    public PlayPositionUpdateJob(MicroDiagnoseFragment activity, TextView textView, long time, Continuation<? super PlayPositionUpdateJob> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
        this.textView = textView;
        this.time = time;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Below STARTED the update is dropped, not deferred; the next position update writes the
        // text again.
        if (!this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return Unit.INSTANCE;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("m:ss", Locale.getDefault());
        // UTC keeps the device's offset out of the result, so the value reads as a plain duration.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The value is clamped at zero and formatted as milliseconds with "m:ss": 75000 gives
        // "1:15" and -500 gives "0:00". Because m is the minute within the hour, 3725000 (1 h 2
        // min 5 s) gives "2:05".
        String format = formatter.format(Long.valueOf(Math.max(0L, this.time)));
        this.textView.setText(format);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Gives launch a fresh instance with the same fragment, view and time, bound to its
        // continuation.
        return (Continuation) new PlayPositionUpdateJob(this.activity, this.textView, this.time, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayPositionUpdateJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
