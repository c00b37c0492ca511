/*
 * Reports whether mobile and Wi-Fi are each connected or connecting, returned with Wi-Fi first and
 * mobile second. If either network type has no info, the non-null assertion throws and the catch
 * returns (false, false).
 */
package ai.zalo.kiki.core.data.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    fun getNetWorkName(c: Context) : Pair<Boolean, Boolean> {
        try {
            val connMgr = c.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!!
            val isMobileConnect = activeNetwork.isConnectedOrConnecting
            val activeNetwork2 = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!
            val isWifiConnect = activeNetwork2.isConnectedOrConnecting
            return Pair(isWifiConnect, isMobileConnect)
        } catch (_: java.lang.Exception) { }
        return Pair(false, false)
    }
}
