/*
 * Adjusts volume by a Float percentage or steps it up or down.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

interface VolumeService {

    fun adjustByPercent(percent: Float)

    fun increase()

    fun decrease()
}
