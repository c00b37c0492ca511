/*
 * Which address families answered in IPCheck's latest probe.
 */
package ai.zalo.kiki.core.app.logging.system_log

enum class IPType {
    IPv4,
    IPv6,
    Both,
    None
}
