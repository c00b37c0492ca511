/*
 * Loads the system log in the background, keeps the parsed list for later calls, and posts the
 * entries that match a title filter as LiveData. fetchLogs parses and sorts the full log once.
 * Each loadLog call reuses the kept list if there is one and publishes a filtered copy. A shared
 * counter makes sure only the newest call caches and posts its result.
 */
package app.debuglog

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem
import ai.zalo.kiki.core.app.logging.system_log.logger.SLUsedLog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class LogV2ViewModel : ViewModel() {
    private val logResultState = MutableLiveData<Result<List<LogV2UIItem>>>()
    private val loadingState = MutableLiveData(false)

    val logResult: LiveData<Result<List<LogV2UIItem>>> = logResultState
    val loading: LiveData<Boolean> = loadingState

    var filterText: String = ""

    // Parsed logs are loaded once and reused for later filter changes.
    @JvmField
    var loadResult: Result<List<LogV2UIItem>>? = null

    // Counts loadLog calls, so a load overtaken by a later one (reset, removal or a new filter)
    // neither caches nor posts its older logs.
    private val loads = AtomicInteger()

    private suspend fun fetchLogs(): Result<List<LogV2UIItem>> = runCatching {
        SLUsedLog.getLog().asFlow()
            .chunked(100)
            .nonEmptyLine()
            .loadLogItem()
            .nonNullItem()
            .flowOn(Dispatchers.Default)
            .toList(ArrayList())
            .sortedWith(LogIndexComparator<Any>())
            .map { it.second }
    }

    fun loadLog(filter: String) {
        val load = loads.incrementAndGet()
        viewModelScope.launch(Dispatchers.Default) {
            this@LogV2ViewModel.filterText = filter
            loadingState.postValue(true)
            // A kept failure is reused as well, and getOrThrow below turns it into a posted
            // failure again.
            val result = loadResult ?: fetchLogs()
            // A later loadLog call has already bumped the counter, so this run drops its result
            // and leaves caching and posting to that call.
            if (load != loads.get()) return@launch
            loadResult = result
            logResultState.postValue(runCatching {
                // An empty filter keeps every entry. Otherwise titles are compared whole, ignoring
                // case, so "error" matches "Error" but not "Errors".
                result.getOrThrow().filter { logItem ->
                    filter.isEmpty() || logItem.title.uppercase() == filter.uppercase()
                }
            })
            loadingState.postValue(false)
        }
    }
}
