package app.timing

/** Runs [block] and pairs its result with the milliseconds it took. */
inline fun <T> measureTimedResult(block: () -> T): Pair<T, Long> {
    val start = System.currentTimeMillis()
    val result = block()
    return Pair(result, System.currentTimeMillis() - start)
}
