package ai.zalo.kiki.core.data.network

import ai.zalo.kiki.core.data.executeCommand
import ai.zalo.kiki.core.data.sharedutils.extractHostName
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.data.sharedutils.onFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

/**
 * A leading hyphen is not allowed, so a value such as "-f" cannot be read by ping as an option,
 * and spaces fail the whole-string match.
 */
private val hostNamePattern = "[A-Za-z0-9:._][A-Za-z0-9:._-]*".toRegex()

private fun String.requireHostName(): String {
    // The IllegalArgumentException is thrown inside the per-TTL flow, so the catch below turns it
    // into "error: invalid host name" for that TTL.
    require(hostNamePattern.matches(this)) { "invalid host name" }
    return this
}

/**
 * Pings the host with TTLs 1..30 and returns the resolved host IP together with
 * the responding hop addresses ordered by TTL.
 */
@OptIn(FlowPreview::class)
suspend fun traceroute(host: String): Pair<String, List<String>> {
    var hostIP = ""
    // flatMapMerge runs several TTL pings concurrently, so results arrive in completion order; the
    // sortedBy below restores TTL order.
    val allPings = (1..30)
        .asFlow()
        .flatMapMerge { ttl ->
            val pattern = "(\\d{1,3}\\.){3}\\d{1,3}".toRegex()
            flow {
                val pingCommand = "ping -c 1 -t $ttl ${host.extractHostName().requireHostName()}"
                handleLogging(pingCommand)
                executeCommand(pingCommand).let { output -> emit(output) }
            }
                .map { it.lowercase().split("\n") }
                .map { lines ->
                    val pingLine = lines.find { it.contains("ping") } ?: ""
                    val fromLine = lines.find { it.contains("from") } ?: ""
                    Pair(pingLine, fromLine)
                }
                .map {
                    // The first dotted quad in the "ping" header line is taken as the resolved
                    // target address.
                    val from = pattern.find(it.first)?.value?.trim() ?: ""
                    // An empty string here means that TTL's output had no "from" line with an
                    // address.
                    val to = pattern.find(it.second)?.value?.trim() ?: ""
                    Pair(from, to)
                }
                .onFirst {
                    if (hostIP.isEmpty()) hostIP = it.first
                }
                .map { Pair(ttl, it.second) }
                .catch { e -> emit(Pair(ttl, "error: ${e.message}")) }
        }
        .flowOn(Dispatchers.IO)
        .toList()
        .sortedBy { it.first }
        .map { it.second }
        .toList()
    // hostIP stays empty if no output yielded an address from its "ping" line.
    return Pair(hostIP, allPings)
}
