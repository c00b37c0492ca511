/*
 * Three update-prompt levels, returned by VersionCodeCheckService.checkVersionCode.
 */
package ai.zalo.kiki.core.app.updater.data

enum class VersionNotifier {
    NORMAL,

    NOTIFY,

    FORCE_UPDATE,
}
