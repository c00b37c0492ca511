package com.quadeno.zalo.assistant.core.data.api.services

import i.H.c
import i.H.e_2
import i.H.k
import i.H.o
import okhttp3.ResponseBody

/**
 * The whole log batch goes in as one string that the caller has already built.
 */
interface SendLogService {

    @e_2
    @k("Accept: application/json")
    @o("sendlog")
    suspend fun sendLog(@c("logs_list") logList: String): ResponseBody
}
