/*
 * Contract for switching the ASR engine by name and checking whether the current one handles focus
 * itself.
 */
package ai.zalo.kiki.core.domain.services

interface ASRConfigService {
    fun switchAsr(name: String)
    fun isCurrentAsrAutoHandleFocus(): Boolean
}
