/*
 * Gets a mutable field map to change in place, and returns nothing.
 */
package ai.zalo.kiki.core.app.assistant.service

interface DevicePropertyProvider {
    fun decoRequestFieldMap(requestFieldMap: HashMap<String, String>)
}
