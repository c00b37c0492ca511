/*
 * Makes one-off blocking HTTP GET, HEAD and form POST calls, and builds a fresh OkHttpClient for
 * every call. GET and POST return the raw response body and let IOException reach the caller. HEAD
 * gets its client from constructOkClient, which can filter DNS to IPv4, use DNS-over-HTTPS or use
 * plain settings, each optionally limited to HTTP/1.1. HEAD reports failures as status -1 instead
 * of throwing.
 */
package ai.zalo.kiki.core.data.network.raw

import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * These interceptors are added to every client built here except the DNS-over-HTTPS variant.
 */
class OkHttpQuickRequest(val interceptors: List<Interceptor>) {

    private fun constructOkClient(
        forceIPv4: Boolean = false,
        useDOH: Boolean = false,
        forceH1: Boolean = false
    ): OkHttpClient {
        // forceIPv4 is tested first, so when both forceIPv4 and useDOH are true, DNS-over-HTTPS is
        // not used.
        return if (forceIPv4) {
            val builder = OkHttpClient.Builder()
                .connectTimeout(3000L, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
            interceptors.forEach { builder.addInterceptor(it) }

            if (forceH1) {
                builder.protocols(listOf(Protocol.HTTP_1_1))
            }

            builder.dns(object : Dns {
                @Throws(UnknownHostException::class)
                override fun lookup(hostname: String): List<InetAddress> {
                    // Keeps only IPv4 results from the system resolver; a host with only IPv6
                    // addresses yields an empty list, so no address can be tried.
                    val res = Dns.SYSTEM.lookup(hostname)
                        .filterIsInstance(Inet4Address::class.java)
                    return res
                }
            }).build()
        } else if(useDOH) {
            // This client uses 4-second connect, write and read timeouts. It serves both as the
            // transport for the DNS queries and, once rebuilt below, as the client for the request
            // itself.
            val client =  OkHttpClient.Builder()
                .connectTimeout(4, TimeUnit.SECONDS)
                .writeTimeout(4, TimeUnit.SECONDS)
                .readTimeout(4, TimeUnit.SECONDS)
                .run {
                    if(forceH1) this.protocols(listOf(Protocol.HTTP_1_1)) else this
                }
                .build()
            // The bootstrap addresses let the resolver reach the DNS-over-HTTPS host without first
            // resolving that host through system DNS.
            val dns = DnsOverHttps.Builder().client(client)
                .url("https://dns.google/dns-query".toHttpUrl())
                .bootstrapDnsHosts(
                    InetAddress.getByName("8.8.4.4"),
                    InetAddress.getByName("8.8.8.8"),
                    InetAddress.getByName("1.1.1.1")
                )
                .build()
            // newBuilder copies the timeouts and protocol choice, so the request client and the
            // resolver's client share the same settings.
            client.newBuilder().dns(dns).build()
        } else {
            val builder = OkHttpClient.Builder()
                .connectTimeout(3000L, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
            interceptors.forEach {  builder.addInterceptor(it) }
            if (forceH1) {
                builder.protocols(listOf(Protocol.HTTP_1_1))
            }
            builder.build()
        }
    }

    /**
     * The timeout argument sets only the connect timeout; the read timeout stays at 3000 ms. The
     * caller gets an unclosed ResponseBody and must read or close it to release the connection.
     */
    @Throws(IOException::class)
    fun get(url: String, timeout: Long = 3000L): ResponseBody {
        val okhttpClient =
            OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
                .run {
                    interceptors.forEach {
                        this.addInterceptor(it)
                    }
                    this
                }
                .build()

        val request: Request = Request.Builder()
            .url(url)
            .get()
            .build()
        try {
            val response: Response = okhttpClient.newCall(request).execute()
            // A missing body is raised as an IOException, the same way as a network failure.
            return response.body ?: throw IOException("Null body")
        } catch (e: IOException) {
            throw e
        }
    }

    /**
     * Returns the status code with the header block as text. Any exception gives -1 with the
     * exception message, or "exception null" when the message is null.
     */
    fun head(
        url: String,
        forceIPv4: Boolean = false,
        useDOH: Boolean = false,
        forceH1: Boolean = false,
        headers: Map<String, String> = emptyMap()
    ): Pair<Int, String> {
        // return status code and response header
        val okhttpClient = constructOkClient(forceIPv4, forceH1 = forceH1, useDOH = useDOH)
        val request = Request.Builder().url(url).head().run {
            headers.forEach {
                this.header(
                    it.key,
                    it.value!!
                )
            }
            this
        }.build()
        try {
            val response = okhttpClient.newCall(request).execute()
            // use closes the response right after the code and headers are copied, and a HEAD body
            // is never read.
            return response.use { Pair(it.code, it.headers.toString()) }
        } catch (e: IOException) {
            return Pair(-1, e.message ?: "exception null")
        } catch (e: Exception) {
            return Pair(-1, e.message ?: "exception null")
        }
    }

    /**
     * Sends data as a form-encoded POST and follows the same rules as get for timeouts, body
     * ownership and IOException.
     */
    @Throws(IOException::class)
    fun post(url: String, data: Map<String, String>, timeout: Long = 3000L): ResponseBody {
        val okhttpClient =
            OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
                .run {
                    interceptors.forEach {
                        this.addInterceptor(it)
                    }
                    this
                }
                .build()
        // Fields are added in the map's iteration order, and FormBody encodes each name and value.
        val fromBody = FormBody.Builder().run {
            data.forEach {
                this.add(it.key, it.value)
            }
            this.build()
        }
        val request: Request = Request.Builder()
            .url(url)
            .post(fromBody)
            .build()
        try {
            val response: Response = okhttpClient.newCall(request).execute()
            return response.body ?: throw IOException("Null body")
        } catch (e: IOException) {
            throw e
        }
    }
}
