/*
 * Callback that IPCheck invokes with the latest reachable IP type.
 */
package ai.zalo.kiki.core.app.logging.system_log

interface IPCheckReceiver {
    fun onCurrentIPType(ipType: IPType)
}
