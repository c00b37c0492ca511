/*
 * Turns a JSON device-model response into a DeviceInfo holding the version, the list of devices
 * and a general model name. Any response without error 0, a data object and a device_models array
 * ends in IllegalStateException. Malformed JSON or a non-object array element surfaces as
 * JSONException. A separate helper shows a short toast.
 */
package ai.zalo.kiki.auto

import ai.zalo.kiki.auto.device.Device
import ai.zalo.kiki.auto.device.DeviceInfo
import android.content.Context
import android.widget.Toast
import org.json.JSONException
import org.json.JSONObject

object DeviceModelParser {
    @Throws(JSONException::class, IllegalStateException::class)
    fun parseDeviceModels(rawData: String): DeviceInfo {
        val jsonObject = JSONObject(rawData)
        // optInt returns 0 when "error" is missing, so a response without that field is treated as
        // success.
        if (jsonObject.optInt("error") == 0) {
            val dataObject = jsonObject.optJSONObject("data")
            if (dataObject != null) {

                // optDouble yields NaN when "version" is missing rather than throwing.
                val versionDouble = dataObject.optDouble("version")

                val device_models = dataObject.optJSONArray("device_models")

                // Get general_model
                val generalModel = dataObject.optString("general_model", "ANDROID_CAR_HEAD")

                if (device_models != null) {
                    val deviceArrayList = arrayListOf<Device>()
                    for (i in 0 until device_models.length()) {
                        // Throws JSONException if an element is not an object, which aborts the
                        // whole parse.
                        val deviceJso = device_models.getJSONObject(i)
                        deviceArrayList.add(deviceJso.run {
                            Device(
                                name = optString("name"),
                                type = optString("device"),
                                fullSupport = optBoolean("full_support")
                            )
                        })
                    }
                    return DeviceInfo(versionDouble, deviceArrayList.toList(), generalModel)
                }
            }
        }
        // Handle error
        throw IllegalStateException("Error in fetching")
    }

    fun showToast(context: Context, text: String) {
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        toast.show()
    }

}
