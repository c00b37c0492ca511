package speedlimit

// Recomputes availability only when the cached value is known to be false.
suspend fun SpeedLimitDataSourceImpl.checkRefreshIsSpeedLimitAvailable() {
    // A null or true cache is left untouched; only false triggers recomputation.
    if (isSpeedLimitPaidProgramAvailable.cachedValue == false) {
        isSpeedLimitPaidProgramAvailable.cachedValue = null
        isSpeedLimitPaidProgramAvailable.getOrCompute()
    }
}
