/*
 * Persists first-run values in the "first_time" preferences file, which the backup agent also
 * saves. Each value is written only when its key is absent, so later calls return the original
 * value.
 */
package ai.zalo.kiki.auto

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.quadeno.zalo.assistant.core.data.api.services.KikiValueConstants

object FirstTimeStore {

    fun getInstalledDay(context: Context) : String {
        val sp = context.getSharedPreferences("first_time", Context.MODE_PRIVATE)
        // Reads DateStore's in-memory date, so setDateValue must have run first.
        if (!sp.contains("installed_day_key"))
        {
            sp.edit().putString("installed_day_key", DateStore.getDateValue()).apply()
        }
        // The literal default is returned only if the stored value is null.
        return sp.getString("installed_day_key", "10-Jun-2021") ?: "10-Jun-2021"
    }

    @SuppressLint("HardwareIds")
    fun getDeviceUuid(context: Context) : String {
        val sp = context.getSharedPreferences("first_time", Context.MODE_PRIVATE)
        // ANDROID_ID is read on every call but stored only the first time; a restored backup keeps
        // the earlier id.
        val idHardware = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!sp.contains("uuid_key")) {
            sp.edit().putString("uuid_key", idHardware).apply()
        }
        val deviceId = sp.getString("uuid_key", "default_uuid") ?: "default_uuid"
        // Publishes the stored id into KikiValueConstants as a side effect for other code.
        KikiValueConstants.deviceId = deviceId
        return deviceId
    }

}
