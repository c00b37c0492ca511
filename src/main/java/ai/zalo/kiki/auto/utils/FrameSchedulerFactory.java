/*
 * Creates a Rebound SpringSystem on each invocation. UiUtils wraps it in a lazy, so the whole app
 * shares one SpringSystem built on the first getFrameScheduler call. Choreographer.getInstance
 * runs first and needs a thread with a Looper.
 */
package ai.zalo.kiki.auto.utils;

import android.view.Choreographer;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import com.facebook.rebound.SpringSystem;

public final class FrameSchedulerFactory extends Lambda implements Function0 {
    public static final FrameSchedulerFactory instance = new FrameSchedulerFactory();

    public FrameSchedulerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Choreographer choreographer = Choreographer.getInstance();
        return SpringSystem.create();
    }
}
