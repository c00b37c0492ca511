package com.quadeno.zalo.assistant.core.data.api.services

import i.H.c
import i.H.e_2
import i.H.k
import i.H.o
import okhttp3.ResponseBody

/**
 * Built from kikiServiceFactory, the same factory as authentication and NLP.
 */
interface VersionCodeCheckRService {

    @e_2
    @k("Accept: application/json")
    @o("api/check-version/")
    suspend fun checkVersion(@c("app_version_code") versionCode: Int ): ResponseBody
}
