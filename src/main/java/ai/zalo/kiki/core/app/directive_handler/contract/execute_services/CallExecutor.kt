/*
 * Places a call to a telephone number given as a string and returns a Boolean outcome.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

interface CallExecutor {

    fun callNumber(telephone: String): Boolean
}
