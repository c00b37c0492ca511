/*
 * Checks an APK signature string, wrapping the Boolean verdict in a KResult.
 */
package ai.zalo.kiki.core.app.system_app.authen

import ai.zalo.kiki.core.data.type.KResult

interface SignatureAuthenService {
    suspend fun validSystemApp(apkSignature: String): KResult<Boolean>
}
