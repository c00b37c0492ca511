/*
 * Contract for a speed-limit source. It exposes flows of state, limit and location, an
 * availability holder that keeps the last Boolean, and a source name. It also has calls to push a
 * new state or record a feedback event.
 */
package speedlimit;

import ai.zalo.kiki.auto.utils.KeepLastValueHolder;

import android.location.Location;

import app.mapcache.SLFeedbackData;

import app.onboarding3.SpeedTypeMarker;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

public interface SpeedLimitDataSource {

    public abstract Flow<SpeedTypeMarker> getSpeedLimitState();

    public abstract KeepLastValueHolder<?, Boolean> getAvailability();

    public abstract Flow<Integer> getSpeedLimit();

    public abstract Flow<Location> getLocation();

    public abstract String getSourceName();

    public abstract void updateState(SpeedTypeMarker.SpeedTypeBase state);

    public abstract void trackEvent(SLFeedbackData event);
}
