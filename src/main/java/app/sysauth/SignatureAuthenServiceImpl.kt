/*
 * Asks the KIKI network service whether a package's app signature is accepted, and turns the JSON
 * reply into a KResult. The service is looked up from the provider on each call.
 */
package app.sysauth

import ai.zalo.kiki.core.app.system_app.authen.KikiAuthenticateSignature
import ai.zalo.kiki.core.app.system_app.authen.SignatureAuthenService
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import json.JsonObject
import okhttp3.ResponseBody

class SignatureAuthenServiceImpl(
  val serviceProvider: ServiceProvider,
) : SignatureAuthenService {
  /**
   * Returns success true only when the reply code is 0 and "data" is true. A nonzero code gives
   * success false. Any exception thrown by the call or the parsing gives KErrorResult.
   */
  override suspend fun validSystemApp(packageName: String): KResult<Boolean> {
    val service =
      serviceProvider.getService(KikiAuthenticateSignature::class.java, FactoryType.KIKI)
    return try {
      val body: ResponseBody = service.checkAppSignature(packageName)
      val json = JsonObject(body.string())
      if (json.getInt("code") == 0) {
        // The explicit default makes a missing "data" count as false.
        val data = json.optBoolean("data", false)
        KSuccessResult(data)
      } else {
        KSuccessResult(false)
      }
    } catch (e: Exception) {
      KErrorResult(e)
    }
  }
}
