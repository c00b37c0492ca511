/*
 * Returns the result of pinging the service's kikiAppUrl through NetworkTools, without any
 * logging.
 */
package service

import ai.zalo.kiki.auto.service.WelcomeMessageService
import ai.zalo.kiki.core.data.network.NetworkTools

class WelcomeMessageRequestTask(private val service: WelcomeMessageService) {

    suspend operator fun invoke(): Boolean {
        return NetworkTools.pingNetworkServer(service.kikiAppUrl)
    }
}
