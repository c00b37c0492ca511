package ai.zalo.kiki.core.vad_offline.network.vad

import ai.zalo.kiki.core.data.type.KResult
import android.location.Location

/** Sends one recorded clip to the non-streaming ASR server and returns its JSON answer. */
interface KikiVADNetworkService {
    suspend fun queryASR(
        requestCode: Int,
        rate: Int,
        audio: ByteArray,
        format: String,
        location: Location?
    ): KResult<String>
}
