package app.graph.cache;

import ai.zalo.kiki.core.data.type.KResult;

import android.location.Location;

import java.io.File;

import app.mapcache.CacheArea;

import kotlin.coroutines.Continuation;

/**
 * Speed-limit lookup. findSpeedLimit answers directly, while fetchSpeedLimit is a suspend call
 * that delivers a KResult.
 */
public interface SpeedLimitService {
    CacheArea findSpeedLimit(Location location);

    Object fetchSpeedLimit(Location location, Continuation<? super KResult<CacheArea>> continuation);

    File createLogFile(Location location, String str);

    KResult toResult(CacheArea cacheArea);

    void reset();
}
