package com.quadeno.zalo.assistant.core.data.api.services

import android.os.Build
import i.H.c
import i.H.d_2
import i.H.e_2
import i.H.i_2
import i.H.k
import i.H.o
import java.util.HashMap
import okhttp3.ResponseBody

/**
 * Both calls post to the same api/event/ path; only their event and other arguments tell them
 * apart.
 */
interface NLPService {

    @e_2
    @k("Accept: application/json")
    @o("api/event/")
    suspend fun analyzeText(@i_2("Authorization") authHeader: String,
                            @c("device_token") deviceToken: String,
                            @c("event") event: String,
                            @c("asr") asrType: String,
                            @c("nlu_type") nluType: String,
                            @c("micro_source") microSource: String,
                            @c("lat") latitude: Float,
                            @c("lon") longitude: Float,
                            @c("session_key") sessionKey: String,
                            @c("session_state") sessionType: String = "session.chat",
                            @c("asr_request_id") asrRequestId: String? = null,
                            @c("device_model") deviceModel: String = Build.MODEL,
                            @c("device_id") deviceId: String = KikiValueConstants.deviceId,
                            @d_2 optional: HashMap<String, String> = HashMap()): ResponseBody

    @e_2
    @k("Accept: application/json")
    @o("api/event/")
    suspend fun sendActionLog(
        @i_2("Authorization") authHeader: String,
        @c("device_token") deviceToken: String,
        @c("event") event: String,
        @c("asr") asrType: String,
        @c("code") code: String,
        @c("log") log: String,
        @c("device_id") deviceId: String = KikiValueConstants.deviceId
    ): ResponseBody

}
