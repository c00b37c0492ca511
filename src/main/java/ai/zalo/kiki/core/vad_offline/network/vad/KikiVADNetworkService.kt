package ai.zalo.kiki.core.vad_offline.network.vad

import ai.zalo.kiki.core.data.type.KResult
import android.location.Location

/** Sends one recorded utterance to the non-streaming ASR and returns the reply text. */
interface KikiVADNetworkService {
    suspend fun queryASR(
        requestCode: Int,
        rate: Int,
        audio: ByteArray,
        format: String,
        location: Location?
    ): KResult<String>
}
