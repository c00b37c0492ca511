package speedlimit;

import ai.zalo.kiki.auto.utils.KeepLastValueHolder;

import android.location.Location;

import app.mapcache.SLFeedbackData;

import app.onboarding3.SpeedTypeMarker;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Source of speed-limit data for the UI: flows of state, limit and location, plus state updates,
 * availability and feedback event tracking.
 */
public interface SpeedLimitDataSource {

    public abstract kotlinx.coroutines.flow.Flow<SpeedTypeMarker> getSpeedLimitState();

    public abstract KeepLastValueHolder<?, Boolean> getAvailability();

    public abstract kotlinx.coroutines.flow.Flow<Integer> getSpeedLimit();

    public abstract kotlinx.coroutines.flow.Flow<Location> getLocation();

    public abstract String getSourceName();

    public abstract void updateState(SpeedTypeMarker.SpeedTypeBase state);

    public abstract void trackEvent(SLFeedbackData event);
}
