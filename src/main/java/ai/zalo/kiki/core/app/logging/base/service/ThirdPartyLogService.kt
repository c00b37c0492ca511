/*
 * Contract for logging a tagged event with optional nullable string extras, which default to
 * empty.
 */
package ai.zalo.kiki.core.app.logging.base.service

interface ThirdPartyLogService {
    fun log(tag: String, extra: Map<String, String?> = emptyMap())
}
