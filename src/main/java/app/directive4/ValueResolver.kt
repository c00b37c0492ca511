package app.directive4

import app.result.ResultWrapper

interface ValueResolver {
    /**
     * Suspends until the value is resolved; the wrapper holds the outcome.
     */
    suspend fun resolve(): ResultWrapper
}
