/*
 * Maps a numeric log code to a readable title. The JvmName annotation fixes the name of the Java
 * class that holds this top-level function.
 */
@file:JvmName("LogV2UIItemKt")

package ai.zalo.kiki.core.app.logging.actionlogv2

/**
 * Codes not listed here fall to "Unknown", including 16 and 17, which DiagnoseLog and
 * ASRNetworkInspectLog use. For example, 15 gives "Google Parser + Backup Log".
 */
fun logV2MapTitle(code: Int): String {
    return when (code) {
        14 -> "Heartbeat"
        1 -> "ASR"
        2 -> "KIKI"
        3 -> "TTS"
        9 -> "Execute result"
        10 -> "DurationLog"
        26 -> "Welcome message"
        6 -> "Setting update"
        27 -> "Screen"
        28 -> "View"
        29 -> "Floating Button"
        15 -> "Google Parser + Backup Log"
        36 -> "Map Navigation"
        12 -> "Max Speed"
        13 -> "Route tracking"
        34 -> "Reject ASR"
        37 -> "Report User Struggle"
        38 -> "Play Zing Mp3 Status"

        1001 -> "Button Clicked"
        1002 -> "Screen Log"
        // 1003 and 1004 share one title, so the title alone cannot tell them apart.
        1003, 1004 -> "Zalo login"
        1005 -> "Open ActivateDialog"
        1006 -> "Activate key input"
        1007 -> "Activate key"
        1008 -> "Extend key"
        1009 -> "Logout Kiki"
        else -> "Unknown"
    }
}
