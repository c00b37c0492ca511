package ai.zalo.kiki.core.app.logging.actionlogv2

/**
 * Codes are sent as the log's action code, so each value must stay distinct.
 */
object ActionCode {
    /**
     * Code dành riêng cho v2 bắt đầu từ 27
     */
    const val SCREEN = 27
    const val VIEW = 28
    const val FLOATING_BUTTON = 29
}
