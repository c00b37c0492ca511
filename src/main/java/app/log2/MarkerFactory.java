/*
 * Holds a concurrent map of markers for the MarkerFactoryApi, created empty along with the
 * factory.
 */
package app.log2;

import java.util.concurrent.ConcurrentHashMap;

import logapi.MarkerFactoryApi;

public final class MarkerFactory implements MarkerFactoryApi {
    public final ConcurrentHashMap markers = new ConcurrentHashMap();
}
