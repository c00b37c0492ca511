package app.debuglog

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.withIndex

/** Groups the upstream values into lists of [size]; the last list may be shorter. */
fun <T> Flow<T>.chunked(size: Int): Flow<List<T>> = flow {
    var chunk = ArrayList<T>(size)
    collect {
        chunk.add(it)
        if (chunk.size == size) {
            emit(chunk)
            chunk = ArrayList(size)
        }
    }
    if (chunk.isNotEmpty()) emit(chunk)
}

/** The non-empty lines of each chunk, numbered in log order. */
@OptIn(FlowPreview::class)
fun Flow<List<String>>.nonEmptyLine(): Flow<IndexedValue<String>> =
    flatMapConcat { NonEmptyLineFlow(it.asFlow()) }.withIndex()

/** Each numbered line parsed to its log item (null when it does not parse), in parallel. */
@OptIn(FlowPreview::class)
fun Flow<IndexedValue<String>>.loadLogItem(): Flow<Pair<Int, LogV2UIItem?>> =
    flatMapMerge { LoadFullLogCoroutine(it).invoke() }

fun Flow<Pair<Int, LogV2UIItem?>>.nonNullItem(): Flow<Pair<Int, LogV2UIItem>> = NonNullItemFlow(this)
