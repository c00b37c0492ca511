/*
 * Exposes the five service interfaces so that callers need not know which factory builds each one.
 */
package com.quadeno.zalo.assistant.core.data.api.services

interface ServiceProvider {
    val authenticateService: AuthenticateService
    val tTSService: AILabTTSService
    val logService: SendLogService
    val nLPService: NLPService
    val versionService: VersionCodeCheckRService
}
