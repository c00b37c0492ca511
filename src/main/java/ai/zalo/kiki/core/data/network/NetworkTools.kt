/*
 * Network helpers that read Android connectivity state, local addresses and DNS results, and that
 * probe servers either by running the system ping binary or by an HTTP request. Each method
 * catches its own failures and returns a fallback such as an empty string, "no_network", false or
 * an exception message instead of throwing, except that pingNetworkServer lets a malformed URL
 * escape. The two suspend probes turn blocking or callback-based work into coroutines through
 * suspendCoroutine and safeResume.
 */
package ai.zalo.kiki.core.data.network

import ai.zalo.kiki.core.data.sharedutils.safeResume
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.util.TimeZone
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Enumeration
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object NetworkTools {

    /**
     * Sends one echo request through the shell binary and blocks the calling thread in waitFor
     * until it exits; exit status 0 means a reply came back, and failure to start or an
     * interruption gives false.
     */
    private suspend fun pingNetworkHostServer(host: String): Boolean = suspendCoroutine { cont ->
        val runtime = Runtime.getRuntime()
        try {
            val ipProcess = runtime.exec("/system/bin/ping -c 1 $host")
            cont.safeResume(ipProcess.waitFor() == 0)
            ipProcess.destroy()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            cont.safeResume(false)
        } catch (e: IOException) {
            e.printStackTrace()
            cont.safeResume(false)
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, so with several
     * active interfaces the choice depends on that order; IPv6 addresses are skipped, and an empty
     * string means none was found or enumeration failed.
     */
    fun getCurrentIp() : String {
        try {
            val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = interfaces.nextElement()
                val addrs: Enumeration<InetAddress> = networkInterface.inetAddresses
                while (addrs.hasMoreElements()) {
                    val inetAddress: InetAddress = addrs.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress ?: ""
                    }
                }
            }
        } catch (ex: SocketException) {
        }
        return ""
    }

    fun getNetworkName(c: Context) : String {
        try {
            val connMgr = c.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            for (network in connMgr.allNetworks) {
                val networkInfo = connMgr.getNetworkInfo(network)
                if (networkInfo?.isConnected == true) {
                    // Only the first connected network is mapped: "MOBILE" and "WIFI" get fixed
                    // labels and any other type name is returned unchanged.
                    return when (networkInfo.typeName) {
                        "MOBILE" -> {
                            "data_network"
                        } "WIFI" -> {
                            "wifi_network"
                        } else -> {
                            networkInfo.typeName;
                        }
                    }
                }
            }
        } catch (_: java.lang.Exception) { }
        return "no_network"
    }

    /**
     * True as soon as any known network reports connected; unlike isNetworkOnline it does not
     * check whether that network reaches the internet.
     */
    fun isNetworkAvailable(c: Context) : Boolean {
        try {
            val connMgr = c.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            for (network in connMgr.allNetworks) {
                val networkInfo = connMgr.getNetworkInfo(network)
                if (networkInfo?.isConnected == true)
                    return true
            }
        } catch (ignored: Exception) { }
        return false
    }

    fun isNetworkOnline(context: Context): Boolean {
        var result = false
        try {
            val connectivityManager = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 only the active network is checked for NET_CAPABILITY_VALIDATED, and a
            // missing active network gives false; older versions are assumed online without a
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?: return false
                result = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                result = true
            }
        } catch (ignored: Exception) { }
        return result
    }

    fun resolveDomainToIp(domain: String) : String {
        try {
            val addr: InetAddress = InetAddress.getByName(domain)
            // On failure the exception message is returned in place of an address, so both
            // outcomes arrive as plain strings.
            return addr.hostAddress ?: "null"
        } catch (e: Exception) {
            return e.message ?: "exception null"
        }
    }

    /**
     * Pairs reachability with a timestamp: the server's Date header parsed as GMT when the status
     * is between 200 and 300, otherwise the device clock. A new client with a two-second connect
     * timeout is built on every call.
     */
    suspend fun isNetworkAvailable(pingServer: String) : Pair<Boolean, Long> = suspendCoroutine { cont ->
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(2000, TimeUnit.MILLISECONDS)
            .build()
        val request = Request.Builder()
            .url(pingServer)
            .build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.safeResume(Pair(false, System.currentTimeMillis()))
            }

            @SuppressLint("SimpleDateFormat")
            override fun onResponse(call: Call, response: Response) {
                response.close()
                if (response.code in 200..300) {
                    val time: Long = try {
                        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                        sdf.timeZone = TimeZone.getTimeZone("GMT") //gmt
                        // A missing or unparseable Date header throws here and falls back to the
                        // device's current time.
                        sdf.parse(response.headers["Date"]!!)!!.time
                    } catch (e: Exception) {
                        System.currentTimeMillis()
                    }
                    cont.safeResume(Pair(true, time))
                } else {
                    cont.safeResume(Pair(false, System.currentTimeMillis()))
                }
            }
        })
    }

    suspend fun pingNetworkServer(serverUrl: String) : Boolean {
        // Only the host part of the URL is pinged, so scheme, port and path are ignored.
        val ipAddress = URL(serverUrl).host
        return pingNetworkHostServer(ipAddress)
    }

}
