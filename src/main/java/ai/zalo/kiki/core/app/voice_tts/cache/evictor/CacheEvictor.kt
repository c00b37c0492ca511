package ai.zalo.kiki.core.app.voice_tts.cache.evictor

import ai.zalo.kiki.core.app.voice_tts.cache.Cache

/**
 * Receives the cache's get, put and remove events; init ties it to one cache.
 */
internal interface CacheEvictor : Cache.Listener{

    /**
     * Initialises the evictor for the given cache.
     *
     * @param cache the cache.
     */
    suspend fun init(cache: Cache)

    /**
     * Evicts cache entries to make room for the given size.
     *
     * @param size
     */
    suspend fun evictCache(size: Int)
}
