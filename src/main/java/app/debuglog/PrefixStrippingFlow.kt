/*
 * Removes the leading token and its following whitespace from each upstream string, forwarding the
 * rest.
 */
package app.debuglog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.regex.Pattern

class PrefixStrippingFlow(private val upstream: Flow<String>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { input ->
            // Drops the first whitespace-separated token and the whitespace after it
            val stripped = Pattern.compile("^[^\\s\\t]+[\\s\\t]+").matcher(input).replaceAll("")
            // For example, I/App {"log":[]} becomes {"log":[]}; a string without whitespace after
            // its first token passes unchanged.
            collector.emit(stripped)
        }
    }
}
