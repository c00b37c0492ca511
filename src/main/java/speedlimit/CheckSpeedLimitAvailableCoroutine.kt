package speedlimit

// Recomputes availability only when the cached value is known to be false.
suspend fun SpeedLimitDataSourceImpl.checkRefreshIsSpeedLimitAvailable() {
    // A null or true cache is left untouched; only false triggers recomputation.
    if (paidProgramAvailable.cachedValue == false) {
        paidProgramAvailable.cachedValue = null
        paidProgramAvailable.getOrCompute()
    }
}
