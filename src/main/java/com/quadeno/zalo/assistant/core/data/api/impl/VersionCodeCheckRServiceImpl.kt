/*
 * Asks the version service whether the given version code needs an update and maps the JSON reply
 * to a VersionInfo. A reply code other than 0 gives error 156, and a missing data object gives
 * error 157. Any thrown error, such as malformed JSON or a missing boolean field, gives error 152.
 */
package com.quadeno.zalo.assistant.core.data.api.impl

import app.voice.api.VersionChecker
import app.audio.model.Result2
import app.audio.model.VersionInfo
import com.quadeno.zalo.assistant.core.data.api.services.ServiceProvider
import com.quadeno.zalo.assistant.core.data.dao.getIntDef
import org.json.JSONObject

class VersionCodeCheckRServiceImpl(val serviceProvider: ServiceProvider) : VersionChecker {

    override suspend fun checkVersionCode(versionCode: Int): Result2<VersionInfo> {
        val defValue = VersionInfo.NORMAL
        return try {
            val resp =
                serviceProvider.versionService.checkVersion(versionCode)
            val jsonObject = JSONObject(resp.string())

            // -1 is passed as the fallback for a missing code, and it falls into the 156 branch.
            val respCode = jsonObject.getIntDef("code", -1)


            if (respCode == 0) {
                if (jsonObject.has("data")) {

                    val dataObject = jsonObject.getJSONObject("data")

                    var resultCode = defValue

                    // getBoolean throws if has_update is absent or not a boolean, so that reply
                    // ends as error 152.
                    val hasUpdate = dataObject.getBoolean("has_update")

                    if (hasUpdate==true) {
                        // forced wins over notify. forced=true gives FORCE_UPDATE whatever notify
                        // is, forced=false with notify=true gives NOTIFY, and both false give
                        // NORMAL. notify is read only when forced is false.
                        resultCode = if (dataObject.getBoolean("forced")) {
                            VersionInfo.FORCE_UPDATE
                        } else if (dataObject.getBoolean("notify")) {
                            VersionInfo.NOTIFY
                        } else {
                            defValue
                        }
                    }

                    Result2.Success(resultCode)
                } else {
                    Result2.Error(
                        Throwable("Check version code failed empty data"),
                        157
                    )

                }
            } else {

                Result2.Error(
                    Throwable("Check version code failed $respCode"),
                    156
                )
            }


        } catch (t: Throwable) {

            Result2.Error(t, 152)
        }

    }


}
