package app.directive.intent;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import ai.zalo.kiki.core.app.directive_handler.data.execute_intent.IResultHandler;

import android.content.Context;

import com.google.android.gms.internal.measurement.ha_2;

import java.util.List;

import te.b1_2;
import te.y0_2;

/**
 * Result handler that waits for nothing and keeps no state.
 */
public final class DefaultResultHandler implements IResultHandler, y0_2 {
    public static final DefaultResultHandler instance = new DefaultResultHandler();

    public void setUp(Context context) {
        bk.m_2.f(context, "context");
    }

    /**
     * Returns SUCCESS at once without suspending, so an awaited intent using this handler never
     * blocks.
     */
    public Object waitingResult(Context context, sj.d_2 continuation) {
        return ExecuteResult.SUCCESS;
    }

    @Override
    public Object a() {
        // The list is read only for loading its class; the value is not used.
        List list = b1_2.a_6;
        return ha_2.v.e.a().a();
    }
}
