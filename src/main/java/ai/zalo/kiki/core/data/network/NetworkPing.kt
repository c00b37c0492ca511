/*
 * Repeatedly probes a fixed HTTPS endpoint on a background coroutine and reports each result to
 * the PingReceiver passed in. autoPing starts the loop unless one is already running, and stopPing
 * cancels it; the job field is the state they share. Each round connects with a one-second connect
 * timeout, reports true only for status 200 and false on IOException, then waits four seconds
 * before the next round.
 */
package ai.zalo.kiki.core.data.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NetworkPing(val pingReceiver: PingReceiver) {
    private var job: Job? = null

    @Synchronized
    fun autoPing() {
        if ((job != null) && (job!!.isActive)) // job is running
            return
        job = GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                if (!isActive) {
                    break
                }
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(PING_SERVER).openConnection() as HttpURLConnection
                    connection.setRequestProperty("User-Agent", "ConnectionTest")
                    connection.setRequestProperty("Connection", "close")
                    connection.connectTimeout = TIMEOUT
                    connection.connect()
                    // Reading responseCode waits for the response, so any other status, including
                    // redirects, is reported as unavailable.
                    pingReceiver.onNetworkAvailable(connection.responseCode == 200)
                } catch (e: IOException) {
                    pingReceiver.onNetworkAvailable(false)
                } finally {
                    connection?.disconnect()
                }
                delay(INTERVAL)
            }
        }
    }

    fun stopPing() {
        if ((job == null) || (!job!!.isActive)) // job is not running
            return
        job?.cancel()
    }

    companion object {
        private const val PING_SERVER = "https://ping.service.example"
        private const val INTERVAL = 4000L
        private const val TIMEOUT = 1000
    }
}
