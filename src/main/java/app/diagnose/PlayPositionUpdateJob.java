package app.diagnose;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes one play position into textView. A new job is created for each position the listener
 * receives.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.PlayerDiagnoseKt$constructPlayerDiagnose$playerDiagnoseSwitchAction$1$1", f = "PlayerDiagnose.kt", l = {}, m = "invokeSuspend")
public final class PlayPositionUpdateJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MicroDiagnoseFragment activity;
    public final TextView textView;
    public final long time;

    public PlayPositionUpdateJob(MicroDiagnoseFragment activity, TextView textView, long time, kotlin.coroutines.Continuation<? super PlayPositionUpdateJob> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.activity = activity;
        this.textView = textView;
        this.time = time;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        if (!this.activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            return kotlin.Unit.INSTANCE;
        }
        // The formatter reads the value as milliseconds, so 65000 shows "1:05" and negatives clamp
        // to "0:00". Minutes wrap at 60, so this fits positions under an hour.
        SimpleDateFormat formatter = new SimpleDateFormat("m:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = formatter.format(Long.valueOf(Math.max(0L, this.time)));
        this.textView.setText(format);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation) new PlayPositionUpdateJob(this.activity, this.textView, this.time, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayPositionUpdateJob) (Object) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
