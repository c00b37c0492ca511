/*
 * Opens Android's usage access settings screen from the fragment's context and always returns
 * Unit, whether the screen opened, the fragment had no context, or starting it threw.
 */
package app.speedlimit;

import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;
import timber.log.Timber;

public final class OpenUsageAccessSettings extends Lambda implements Function0 {
    public final SpeedLimitSettingFragment fragment;

    public OpenUsageAccessSettings(SpeedLimitSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Object obj;
        Fragment fragment = this.fragment;
        // a failure to open the system screen is only logged
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            Context context = fragment.getContext();
            // A detached fragment has no context; the intent is then dropped without any log.
            if (context != null) {
                context.startActivity(intent);
                obj = Unit.INSTANCE;
            } else {
                obj = null;
            }
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        // Only a caught throwable becomes a Result.Failure; Unit and null carry no exception, so
        // Timber logs just the launch failures.
        Throwable exceptionOrNull = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (exceptionOrNull != null) {
            Timber.d(exceptionOrNull);
        }
        return Unit.INSTANCE;
    }
}
