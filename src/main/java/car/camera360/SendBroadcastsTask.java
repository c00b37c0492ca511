/*
 * Body for a background thread that sends one intent as a broadcast three times, sleeping 300 ms
 * after each send, so a full run blocks its thread for about 900 ms. Any exception, including an
 * interrupt during sleep, stops the remaining sends without being reported, and Unit is returned
 * either way.
 */
package car.camera360;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SendBroadcastsTask extends Lambda implements Function0 {
    public final Context context;
    public final Intent intent;

    public SendBroadcastsTask(Context context, Intent intent) {
        super(0);
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final Object invoke() {
        try {
            Context context = this.context;
            Intent intent = this.intent;
            for (int i = 0; i < 3; i++) {
                context.sendBroadcast(intent);
                Thread.sleep(300L);
            }
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
